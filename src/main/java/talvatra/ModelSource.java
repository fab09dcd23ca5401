package talvatra;

/**
 * The workspace of a project window: its messages, command queue, working-copy state and project.
 */
public interface ModelSource extends Callback, WorkingCopyStateProvider, RevisionedItem, ModelSource2, Project, DataSourceProvider, QueryModelProvider {
    ActionSource getSettings();

    DocumentPanelController getDocumentController();

    TaskList getSink();

    // The forms the actions call for the same members.
    default ActionSource getActionSource() {
        return getSettings();
    }

    default WorkingCopyState getWorkingCopyState() {
        return getQueryGroup();
    }

    // The form RevisionChangeHandler calls: the working-copy state whose status tree the view shows.
    default WorkingCopyState getChildNodes() {
        return getQueryGroup();
    }

    default ViewContext getSettings4() {
        return getDocumentController();
    }

    // The form SvnPropertyHandler calls: the directory selected in the workspace's tree, also while its files have the focus.
    default Event getPropertyInfo() {
        TreeItem directory = getSettings4().getSelection(false);
        return new Event(directory instanceof ProjectNode ? java.util.Collections.singletonList(((ProjectNode) directory).getDirectory())
                : java.util.Collections.EMPTY_LIST);
    }

    default ViewContext getViewContext() {
        return getDocumentController();
    }

    default WorkingCopyState getTarget() {
        return getWorkingCopyState();
    }

    default ActionSource getRepositoryAccess() {
        return getSettings();
    }

    default ActionSource getSource() {
        return getSettings();
    }

    default CommandQueueController getCommitOptions() {
        return getRepository2();
    }

    default Entry getEntry(Handler3 url, boolean race) {
        return findEntry(url, race);
    }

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
