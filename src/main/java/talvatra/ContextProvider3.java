package talvatra;

/**
 * Gives access to a working copy state.
 */
public interface ContextProvider3 {

    /**
     *
     * @return a WorkingCopyState
     */
    public WorkingCopyState getQueryGroup();
}
