package talvatra;

/**
 * Told which row is current.
 */
public interface ProgressListener5 extends ActionHandler {
    /**
     * Called with the index of the current row.
     */
    public void onIndexChanged(int index);
}
