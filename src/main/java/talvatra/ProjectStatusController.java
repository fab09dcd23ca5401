/*
 * Drives the status window for a project. The constructor wraps the repository tree view in a
 * DeferredRefresher and registers close and tree-refresh listeners that release removes again.
 * Selection changes ask for a refresh, item changes for a repaint, and onRefresh both posts a
 * reload task to the EDT and starts the refresh. updateTitle builds the window title from the
 * project root, the repository layout and product details, then applies it on the EDT. Static
 * accessors expose fields to the package's task and listener classes.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Handles a status window controller.
 */
final class ProjectStatusController implements SelectionSource, ResultHandler2 {
    private final View2 owner;
    private final ProjectContext projectProvider;
    private final LogSelection viewProvider;
    private final TreePanel2 repository;
    private final DocumentPanelController listener;
    private final ProjectController parentController;
    private final Workspace2 eventBus;
    private final ItemChangeListener2 notifier;
    private final DeferredRefresher treeModel;
    private final TagBranchLayouts cacheRegistry;
    private final Refreshable9 fileListener;
    private final Refreshable4 changeListener;

    public ProjectStatusController(View2 owner,
                                   ProjectContext projectProvider,
                                   LogSelection viewProvider,
                                   TreePanel2 repository,
                                   DocumentPanelController listener,
                                   ProjectController parentController,
                                   TagBranchLayouts cacheRegistry,
                                   Workspace2 eventBus,
                                   ItemChangeListener2 notifier) {
        this.owner = owner;
        this.projectProvider = projectProvider;
        this.viewProvider = viewProvider;
        this.repository = repository;
        this.listener = listener;
        this.parentController = parentController;
        this.eventBus = eventBus;
        this.notifier = notifier;
        this.cacheRegistry = Guard.requireNonNull(cacheRegistry);

        // Initialize Status View
        treeModel = new DeferredRefresher(repository.getTreeView(), new ListExtractor());
        treeModel.addListener(new CacheReleaseListener(this, repository));
        // Both listeners are added here and removed in release, which must be called to undo the
        // registration.
        fileListener = new CloseListener(this);
        eventBus.addListener(fileListener);
        changeListener = new StatusTreeRefreshListener(this);
        notifier.onAdded(changeListener);

    }

    public StatusOptions getSelection() {
        return viewProvider.getStatusOptions();
    }

    public void onSelectionChanged(Fetcher entry) {
        // A selection change asks for a full refresh, while an item change below only schedules a
        // repaint.
        treeModel.requestRefresh();
    }

    public void onItemChanged(ChangeItem item) {
        treeModel.scheduleRepaint();
    }

    public void onRefresh() {
        // The reload task is queued on the EDT, while beginRefresh runs at once on the calling
        // thread.
        EdtCheck.runOnEdt(new ReloadTask6(this));
        treeModel.beginRefresh();
    }

    public void addListener(WorkingCopyState state) {
        // Updates the title first, then hands the state to ShowWorkingCopyStateTask on the EDT.
        updateTitle();
        EdtCheck.runOnEdt(new ShowWorkingCopyStateTask(this, state));
    }

    public void release() {
        eventBus.removeListener(fileListener);
        notifier.onRemoved(changeListener);
    }

    public DeferredRefresher getTreeModel() {
        return treeModel;
    }

    /**
     * Builds "<root path> - [<layout> - ]TalvaTra <product> <path>"; without a project only the
     * trailing part remains. The text is built on the calling thread and applied on the EDT.
     */
    public void updateTitle() {
        final Monitor project = projectProvider.getProject();
        StringBuffer title = new StringBuffer();
        if (project != null) {
            title.append(project.getRootPath());
            title.append(" - ");
            try {
                final Handler3 url =
                        UrlResolver.requireUrl(new Context(project.getRoot()), RepositoryPath.ROOT);
                // The layout is looked up for the root URL; the layout part of the title is added
                // only when a layout, its mapping and a match for the URL are all found.
                final Entry layout = cacheRegistry.findLayout(url, true);
                if (layout != null) {
                    final PathMapping cache = layout.getLayout();
                    if (cache != null) {
                        // show layout type
                        final PathMatch match = cache.resolveInfo(url);
                        // A trunk match adds nothing, so a trunk checkout shows just "<root path>
                        // - TalvaTra …", while any other kind puts the match description and a
                        // separator in between.
                        if (match != null && match.getKind() != SvnFolderKind.TRUNK) {
                            title.append(PathMatch.describe(match));
                            title.append(" - ");
                        }
                    }
                }
            }
            catch (SVNException e) {
                // just don't append layout
            }
        }
        // When resolving the URL throws, the layout part is skipped but the root path and its " -
        // " separator remain.
        title.append("TalvaTra ");
        title.append(License.getCurrent().getProductName());
        title.append(' ');
        title.append(VersionInfo.getInstance().getPath());
        // The finished text is handed to TitleUpdater, which applies it on the EDT.
        EdtCheck.runOnEdt(new TitleUpdater(this, title));
    }


    /**
     * Static accessors let package-private task and listener classes reach the controller's
     * fields.
     */
    static DeferredRefresher getTreeModelOf(ProjectStatusController controller) {
        return controller.treeModel;
    }


    static TreePanel2 getRepositoryOf(ProjectStatusController controller) {
        return controller.repository;
    }


    static ProjectContext getProjectProviderOf(ProjectStatusController controller) {
        return controller.projectProvider;
    }


    static DocumentPanelController getListenerOf(ProjectStatusController controller) {
        return controller.listener;
    }


    static ProjectController getParentControllerOf(ProjectStatusController controller) {
        return controller.parentController;
    }


    static View2 getOwnerOf(ProjectStatusController controller) {
        return controller.owner;
    }
}
