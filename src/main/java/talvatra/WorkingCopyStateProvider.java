/*
 * Supplies the current WorkingCopyState through getQueryGroup, for callers that need only that.
 */
package talvatra;

public interface WorkingCopyStateProvider {

    /**
     *
     * @return a WorkingCopyState
     */
    public WorkingCopyState getQueryGroup();
}
