package talvatra;

/**
 * The workspace of a project window: its messages, command queue, working-copy state and project.
 */
public interface ModelSource extends Callback, ContextProvider3, RevisionedItem, ModelSource2, Project, DataSourceProvider, ModelProvider3 {
    ActionSource getSettings();

    CommandQueueController getRepository2();

    WorkingCopyState getQueryGroup();

    Context getClient();

    Monitor getProject();

    MergeInfo getSelection();

    AppSettings getSelection2();

    Access getModel();

    Handler3 getRevision();

    Entry findEntry(Handler3 remote, boolean race);

    RepositoryPoolFactory getDataSource();

    Context getContext();

    ChangeObserver getObserver(ContextMenuProvider title);

    void refresh(Callbacks changes);
}
