package talvatra;

/**
 * Interface to a project.
 */
public interface ProjectContext extends ContextBase, ItemResolver2, HasStatusModel {

    /**
     *
     * @return the WorkingCopyContainer
     */
    WorkingCopyState getQueryGroup();

    // The form StatusRefreshAction calls: the working copy, null while there is none.
    default WorkingCopyState getRw() {
        return getQueryGroup();
    }

    /**
     *
     * @return a ActionSource for the project
     */
    ActionSource getSettings();

    /**
     * Reloads the project's state.
     */
    void refresh ();

    /**
     * The frame options of the project's windows.
     */
    Options getFrameState();

    /**
     * Reports whether the project is connected.
     */
    public boolean isConnected();

    /**
     *
     * @param monitor the {@link Monitor} to be set
     * @param shares a RepositoryPath
     */
    public void apply(final Monitor monitor, final RepositoryPath shares);

    /**
     * Returns the modification model for this project.
     * @return the modification model for this project
     */
    public ModelSource getStatus();

    public FrameChildrenRegistry getModelObject();

    /**
     * @return the RemoteChanges for this project
     */
    public RangeChangeListener getChanges();

    /**
     * @return the FlagChange for this project
     */
    public FlagChange getHistory();

    /**
     * Reports whether the project's command queue is idle.
     */
    public boolean isIdle();

    /**
     *
     * @return a MergeInfo for this project
     */
    public MergeInfo getSelection();

    /**
     * Closes this project context.
     */
    public void close();
}
