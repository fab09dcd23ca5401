package talvatra;

/**
 * Receives progress updates.
 */
public interface ProgressListener5 extends ActionHandler {
    /**
     * Called with the current progress as a percentage value.
     */
    public void onProgress(int percentage);
}
