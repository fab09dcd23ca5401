package talvatra;

/**
 * Receives progress and error callbacks and reports whether the work is done.
 */
interface ProgressListener4 {
    void onProgress(Handler3 state, Long progress, boolean subDirectory);

    void onError(Throwable error, boolean stop);

    boolean isDone();
}
