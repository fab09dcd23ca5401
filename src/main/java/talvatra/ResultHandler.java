/*
 * Callback contract for a job that reports its start, each file result with an optional revision,
 * and errors, and that is polled for cancellation.
 */
package talvatra;

public interface ResultHandler {

    void onStart();

    void onResult(Handler3 file, Long revision, boolean updateIncomplete);

    void onError(Throwable th, boolean error);

    boolean isCancelled();
}
