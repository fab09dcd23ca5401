/*
 * Controls the transactions view for the open project. The constructor builds the revision tree,
 * the progress runner, the shared ActionContext and the actions, then registers this controller
 * with the ApplicationSettings, TransactionStore and CommandRunner. setProject swaps the project
 * in or out and resets the panel. reloadTransactions turns the project's view settings into the
 * entry sets held by the ChangeSetTracker, and its result tells the panel host whether to refresh.
 * refreshWith, apply and the setters feed changes back into the tree view, which the transaction
 * store's events also refresh.
 */
package talvatra;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import org.tmatesoft.svn.core.SVNException;

/**
 * Controller of the transactions view.
 */
public final class ProjectController implements ContextHolder,
        Command, ResultHandler, WindowHost, DisplaySettingsHolder {
    /**
     * Used for getDefaultTarget failures and the setProject debug line.
     */
    private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.transaction");
    private final TransactionRefresher panelHost;
    /**
     * The component returned by getComponent; the tree's scroll pane sits in its center, and the
     * busy cursor and docked progress panel attach to it.
     */
    private final BorderedPanel panel = new BorderedPanel();

    private final RevisionLayouts selection;
    private final MergeInfo connector;
    private final Cache workingCopyCache;
    private final DataSourceProvider statusRegistry;
    private final ApplicationSettings listenerRegistry;
    private final TransactionStore eventSource;
    private final DateTimeFormats settings;
    private final LogCache dataStore;
    private final ActionContext tableModelHub;
    private final TransactionRunner filterChain;
    private final ProjectContext projectFactory;
    private final IconStatusItem menuController;
    private final SelectionAction statusPanel;
    private final AbstractChangeHandler treeBuilder;
    private final TransactionEventHandler menuProvider;
    private final Cache2 authProvider;
    private final RevisionResolver selectionModel;
    private final RevisionTreeView transactionController;
    private final ChangeSetTracker entryHolder;
    private final ConfirmableAction refreshAction;
    private final ConfirmableAction updateAction;
    private final Command dispatcher;
    private final MergeInfoIndex dataFormatter;
    private final StatusReporter errorHandler;

    /**
     * Null while no project is open. Most public methods check this first, but getProjectInfo
     * dereferences it without a check.
     */
    private Monitor project;

    public ProjectController(ProjectContext projectFactory,
                             Cache2 authProvider,
                             MergeInfo connector,
                             DataSourceProvider statusRegistry,
                             Cache workingCopyCache,
                             ApplicationSettings listenerRegistry,
                             TransactionRefresher panelHost,
                             TransactionStore eventSource,
                             FocusGroupManager focusManager,
                             DateTimeFormats settings,
                             LogCache dataStore,
                             CommandRunner viewContainer) {
        this.authProvider = authProvider;
        this.projectFactory = projectFactory;
        this.connector = connector;
        this.workingCopyCache = workingCopyCache;
        this.statusRegistry = statusRegistry;
        this.listenerRegistry = listenerRegistry;
        this.eventSource = eventSource;
        this.settings = settings;
        this.dataStore = dataStore;
        selection = new RevisionLayouts();
        selectionModel = new RevisionResolver(eventSource);
        entryHolder = new ChangeSetTracker(this, this);
        // One busy-cursor manager covers the panel; it hands out two requests, one for the
        // progress runner and one for the tree view.
        final BusyCursorManager manager = new BusyCursorManager();
        manager.addComponents(new Component[]{panel});
        final HyperlinkDispatcher progressRequest = manager.newRequest();
        final HyperlinkDispatcher treeRequest = manager.newRequest();
        transactionController =
                new RevisionTreeView(
                        entryHolder,
                        selection,
                        selectionModel,
                        this,
                        projectFactory.getStatus(),
                        this,
                        null,
                        projectFactory.getStatus(),
                        settings.getDateTimeFormat(),
                        treeRequest
                );

        // Runs the view's background work with progress docked in the panel; its listener is set
        // to the ActionContext further down, once that exists.
        filterChain =
                new TransactionRunner(
                        new DockedProgressPanel(panel),
                        new NullStateHolder(),
                        progressRequest
                );
        dataFormatter = new MergeInfoIndex(projectFactory.getStatus());
        tableModelHub =
                new ActionContext(
                        transactionController,
                        selection,
                        filterChain,
                        this,
                        dataFormatter,
                        focusManager,
                        projectFactory.getSettings()
                );
        menuProvider =
                new TransactionEventHandler(
                        this,
                        projectFactory,
                        projectFactory.getStatus(),
                        eventSource
                );
        this.panelHost = Guard.requireNonNull(panelHost);

        menuController = new IconStatusItem(tableModelHub, entryHolder, this.panelHost);
        statusPanel =
                SelectionAction.create(
                        tableModelHub,
                        this.eventSource,
                        selectionModel
                );
        treeBuilder =
                DiffAction.create(
                        tableModelHub,
                        RevisionLabelFormatter.INSTANCE,
                        connector,
                        authProvider,
                        authProvider,
                        true
                );
        refreshAction =
                RefreshOnShowAction.create(tableModelHub, this);
        updateAction =
                TreeUpdateListener.create(tableModelHub, this);

        // Registered with the listener registry below and removed again in release.
        dispatcher = createListener();
        errorHandler =
                new StatusReporter(
                        transactionController,
                        entryHolder
                );
        filterChain.setListener(tableModelHub);
        this.listenerRegistry.addListener(dispatcher);
        // Clicks on the tree are routed to the DiffAction built above.
        DiffAction.addClickHandler(transactionController.getTree(), treeBuilder);

        panel.addCenter(transactionController.getScrollPane());
        SwingUtils.setFixedSize(panel, new Dimension(100, 100));

        // listen for changes of revision states
        this.eventSource.addListener(this);
        viewContainer.addListener(new TaskListener(this));
    }

    /**
     * Builds an AnnotateService over the project's status model source, which it passes in several
     * roles, along with the shared caches and a ViewContext2 for display settings.
     */
    public AnnotateService createTask() {
        final ModelSource modelSource = projectFactory.getStatus();
        return AnnotateService.createFromSource(
                modelSource,
                connector,
                projectFactory.getModelObject(),
                modelSource,
                workingCopyCache,
                authProvider,
                new ViewContext2(
                        statusRegistry,
                        modelSource,
                        modelSource,
                        settings,
                        dataStore
                )
        );
    }

    public TransactionDisplaySettings getRepositoryModel() {
        // Returns null without a project, so callers must handle the null.
        return project != null ?
                getProjectInfo().getDisplaySettings() :
                null;
    }

    public ActionSource getSource() {
        return projectFactory.getSettings();
    }

    public boolean isCancelled() {
        // Running work counts as cancelled as soon as the project factory is disconnected.
        return !projectFactory.isConnected();
    }

    public void onStart() {
        // onStart checks the menu item and onError unchecks it. onResult only replaces its text
        // with the status message for the URL and revision.
        errorHandler.refresh();
        menuController.setChecked(true);
    }

    public void onResult(Handler3 url, Long revision, boolean isEmpty) {
        menuController.setText(errorHandler.buildStatusMessage(url, revision, isEmpty));
    }

    public void onError(Throwable th, boolean canceled) {
        errorHandler.reportError(th, canceled);
        menuController.setChecked(false);
    }

    public void apply(Map prefs, Map selected) {
        // Revisions and the merge index change only with a project, but the ActionContext is
        // refreshed in either case.
        if (project != null) {
            transactionController.setRevisions(prefs, selected);
            dataFormatter.rebuild(transactionController.getNodes());
        }
        tableModelHub.refresh();
    }

    public boolean hasRepositories() {
        return getProject() != null;
    }

    /**
     * Resolves the repository URL of the project root. Without a project, or when resolution
     * throws SVNException, which is logged, it returns null, and reloadTransactions then builds
     * empty sets.
     */
    public Handler3 getDefaultTarget() {
        if (project == null) {
            return null;
        }
        try {
            final Handler3 url = UrlResolver.requireUrl(
                    new Context(project.getRoot()),
                    RepositoryPath.ROOT);
            Guard.requireNonNull(url);
            return url;
        }
        catch (SVNException e) {
            LOG.warnThrowable(e.getMessage(), e);
            return null;
        }
    }

    public void activate(CacheProcessingMode cacheMode, boolean discardChanges) {
        if (project == null) {
            return;
        }
        // Collects the path of every tracked entry on this thread, then passes the set, cache mode
        // and discard flag to a DeferredTaskRunnable run on the EDT.
        final Set set = new HashSet();
        for (Iterator i = entryHolder.getEntries().iterator(); i.hasNext();) {
            final PathScope fileSource = (PathScope) i.next();
            set.add(fileSource.getPath());
        }
        DebugDump.noop();
        EdtCheck.runOnEdt(
                new DeferredTaskRunnable(
                        this,
                        cacheMode,
                        set,
                        discardChanges
                )
        );
    }

    public void clearSelection() {
        transactionController.refresh(false);
    }

    /**
     * Update the view.
     *
     * @param r the source instance
     */
    public void onSourceEvent(TransactionStore r) {
        transactionController.refresh(false);
    }


    public Monitor getProject() {
        return project;
    }

    /**
     * Sets the project and resets the state of the panels.
     *
     * @param s the project, or null
     */
    public void setProject(Monitor s) {
        // When a project is being closed, its selected layout name is saved to its display
        // settings before the field is cleared, because getProjectInfo reads the field.
        if (s == null && project != null) {
            getProjectInfo().getDisplaySettings().setLayoutId(selection.getSelectedName());
        }

        // The view is emptied for both a null and a non-null project, before the new project is
        // stored.
        transactionController.removeAll();
        dataFormatter.rebuild((List) null);
        transactionController.refresh(true);
        // Stored only after the view is cleared, because reloadTransactions and getProjectInfo
        // below read this field.
        this.project = s;
        // With no project, the tree is disabled, the tracker is removed from the panel host and
        // the selection model loses its context.
        if (project == null) {
            transactionController.setRefreshing(false);
            transactionController.setTreeEnabled(false);
            tableModelHub.refresh();
            panelHost.removeTransaction(entryHolder);
            selectionModel.setContext((WorkingCopyState) null);
            return;
        }

        LOG.debug(
                "Initializing Transactions for project "
                        + project.getRoot()
        );
        transactionController.setTreeEnabled(true);
        transactionController.setRefreshing(true);
        panelHost.addTransaction(entryHolder, true);
        // The entry sets are reloaded before refreshAffected so that getAll already reflects the
        // new project.
        reloadTransactions();
        panelHost.refreshAffected(
                entryHolder,
                entryHolder.getAll(),
                CacheProcessingMode.LOAD_ONLY,
                false
        );
        // load local info
        final TransactionViewSettings prefs = s.getSettings().getViewSettings();
        selection.selectLayout(prefs.getDisplaySettings().getLayoutId());
        setRefreshEnabled(prefs.getShowTags());
        setUpdateEnabled(prefs.isShowAdditionalLocations());
        transactionController.refresh(false);
        tableModelHub.refresh();
        // An extra refresh that updates caches runs only when the project's settings ask for it
        // after loading.
        if (prefs.isRefreshAfterLoadingProject()) {
            panelHost.refreshRelated(
                    entryHolder,
                    CacheProcessingMode.UPDATE_CACHES,
                    false
            );
        }
    }

    public TransactionEventHandler getMenuProvider() {
        return menuProvider;
    }

    public JComponent getComponent() {
        return panel;
    }

    public ActionContext getChangeRegistry() {
        return tableModelHub;
    }

    // The forms RevisionSelectionHandler calls: the action context, the open project and activate.
    public ActionContext getModel() {
        return getChangeRegistry();
    }

    public Monitor getSelection() {
        return getProject();
    }

    public void setCacheMode(CacheProcessingMode cacheMode, boolean discardChanges) {
        // Delegates to activate, which does nothing without a project.
        activate(cacheMode, discardChanges);
    }

    public void setPopupMenu(JPopupMenu menu) {
        // A null menu is ignored and leaves any existing popup provider in place.
        if (menu != null) {
            transactionController.getTree().setPopupProvider(new PopupMenuTrigger(menu));
        }
    }

    public ConfirmableAction getMenuController() {
        return menuController;
    }

    public ConfirmableAction getStatusAction() {
        return statusPanel;
    }

    public AbstractChangeHandler getTreeBuilder() {
        return treeBuilder;
    }

    public ConfirmableAction getRefreshAction() {
        return refreshAction;
    }

    public ConfirmableAction getUpdateAction() {
        return updateAction;
    }

    public RevisionResolver getSelectionModel() {
        return selectionModel;
    }

    public Event2 getRootSource() {
        return tableModelHub.getTransactions();
    }

    /**
     * "Refresh Tags" state handling.
     *
     * @param flag whether to include tag information
     */
    public void setRefreshEnabled(boolean flag) {
        // Needs an open project, because getProjectInfo dereferences it. The flag is saved first
        // so that reloadTransactions picks it up, and a related refresh follows only when the
        // entry sets actually changed.
        getProjectInfo().setShowTags(flag);
        // also set action state
        if (refreshAction != null) {
            refreshAction.setSelectedState(flag);
        }
        if (reloadTransactions()) {
            panelHost.refreshRelated(
                    entryHolder,
                    CacheProcessingMode.LOAD_ONLY,
                    false
            );
        }
    }

    public void setUpdateEnabled(boolean flag) {
        // Same order as setRefreshEnabled, for additional locations: save the flag, sync the
        // action, then reload and refresh only on change.
        getProjectInfo().setShowAdditionalLocations(flag);
        if (updateAction != null) {
            updateAction.setSelectedState(flag);
        }
        if (reloadTransactions()) {
            panelHost.refreshRelated(
                    entryHolder,
                    CacheProcessingMode.LOAD_ONLY,
                    false
            );
        }
    }

    /**
     * Refresh the entries that cover the given paths.
     *
     * @param cacheMode  the cache actions to perform
     * @param paths      the changed paths
     * @param filesOnly  whether to refresh only when the entries have changed
     */
    public void refreshWith(
            CacheProcessingMode cacheMode,
            Set paths,
            boolean filesOnly) {
        // Must run on the EDT.
        EdtCheck.assertEdt();
        // find those entries corresponding with updated paths
        final Set trackers = new HashSet();
        // Keeps each tracked pair whose path covers at least one changed URL. The inner loop stops
        // at the first match, so a pair that covers three of the changed URLs is tested once and
        // added once.
        for (Iterator i = entryHolder.getAll().iterator(); i.hasNext();) {
            final PathPair pair = (PathPair) i.next();
            for (Iterator j = paths.iterator(); j.hasNext();) {
                final Handler3 url = (Handler3) j.next();
                if (pair.getKey().getPath().covers(url)) {
                    trackers.add(pair);
                    break;
                }
            }
        }
        // update target fetcher
        selectionModel.setContext(
                projectFactory.getStatus().getQueryGroup()
        );
        // update all impacted
        if (reloadTransactions() || !filesOnly) {
            panelHost.refreshAffected(
                    entryHolder,
                    trackers,
                    cacheMode,
                    false
            );
        }
        transactionController.refresh(false);
    }

    public void release() {
        // Waits for running tasks to finish before unregistering listeners, so a running task is
        // not left without them.
        filterChain.waitForCompletion();
        listenerRegistry.removeListener(dispatcher);
        // remove from fetcher change notification system
        eventSource.removeListener(this);
        menuController.setChecked(false);
        if (statusPanel != null) {
            statusPanel.unregister();
        }
    }

    /**
     * Populate keyboard mappings.
     */
    public void onRequest(KeyedHandlerRegistry cf) {
        selection.populate(
                transactionController,
                cf,
                tableModelHub
        );
    }

    /**
     * Precondition: project is non-null.
     */
    private TransactionViewSettings getProjectInfo() {
        return project.getSettings().getViewSettings();
    }

    /**
     * Refresh the fetchers.
     *
     * @return whether the fetchers have changed
     */
    private boolean reloadTransactions() {
        // Builds two sets. newSources holds only the main pair for the default target. related
        // holds the additional locations when they are shown, plus the main pair when automatic
        // refresh is on. With no resolvable target, both stay empty.
        final Set related = new HashSet();
        final Set newSources = new HashSet();
        Handler3 branch = getDefaultTarget();
        if (branch != null) {
            final TransactionViewSettings prefs = getProjectInfo();
            if (prefs.isShowAdditionalLocations()) {
                for (Iterator i =
                        prefs.getAdditionalLocations().getLocations().iterator(); i.hasNext();) {
                    final NamedRevisionRange location = (NamedRevisionRange) i.next();
                    related.add(
                            NodeBuilder.buildEntry(
                                    location,
                                    projectFactory.getStatus(),
                                    false
                            )
                    );
                }
            }
            // The status model source is passed only when tags are shown; otherwise resolveEntry
            // gets null.
            ModelSource tree = prefs.getShowTags() ? projectFactory.getStatus() : null;
            final PathScope fileSource = NodeBuilder.resolveEntry(
                    listenerRegistry.getProjectIdentifier(),
                    branch,
                    tree,
                    true
            );
            final Marker range =
                    TransactionRangeSettings.toBean(prefs.getDisplayRange());
            final PathPair pair = new PathPair(fileSource, range);
            if (prefs.isAutomaticRefresh()) {
                related.add(pair);
            }
            newSources.add(pair);
        }
        // Returns replaceSets' report of whether the tracked sets changed, which callers use to
        // decide whether to refresh.
        return entryHolder.replaceSets(related, newSources);
    }

    private Command createListener() {
        return new ReloadOnEventListener(this);
    }

    public void handleObject(Object object) {
        // Expects a TransactionStore; any other object fails the cast.
        onSourceEvent((TransactionStore) object);
    }


    /**
     * Package accessor for helpers that need the shared ActionContext.
     */
    static ActionContext getTableHub(ProjectController controller) {
        return controller.tableModelHub;
    }
}
