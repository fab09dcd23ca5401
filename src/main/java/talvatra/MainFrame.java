/*
 * Acts as the main project window and as the object many interfaces reach. The constructor builds
 * the status bar, refresh thread, command queue, tree and file panes, output pane, transactions
 * panel and docking layout, then wires menus, popups and broadcast listeners before laying the
 * frame out. apply switches to a project: it unwatches the old working copy, restores that
 * project's layout and queues a ProjectOpener. lock and unlock disable and re-enable the panels
 * around long work, and onDisposed releases the parts. Static accessors let helpers read and set
 * the project, projectLoaded and workingCopyState fields.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNException;

/**
 * The main frame. This window displays the directory tree and the file table of the current project.
 */
public final class MainFrame extends View2 implements Lockable, ProjectContext, ModelSource, RevisionedItem, HasStatusModel {
    /**
     * Looked up under the "talvatra.mainframe" name; apply logs each project root it sets at debug
     * level.
     */
    private static final Logger2 logger = LoggerFactory2.lookupService("talvatra.mainframe");

    private final ProjectViewRefresher refresher;
    /**
     * Field initializers run after the superclass constructor and before the rest of the
     * constructor body, so the frame is registered with WindowManager before any of its parts
     * exist.
     */
    private final ActionSource actionSource = WindowManager.INSTANCE.registerFrame(this);
    private final ConflictResolver4 resolver;
    private final ProjectContext3 context;
    private final AggregateContext aggregateContext;
    private final TransferStatsPanel transferStats;
    private final StatusBar statusBar;
    private final ProgressHandler progressHandler;
    private final CommandQueueController commandQueue;
    private final ActionFactory6 actionFactory;
    private final RelativeDirectoryModel relativeDirectoryModel;
    private final TreePanel2 treePanel;
    private final UpgradePromptLabel upgradePromptLabel;
    private final DocumentPanelController documentPanelController;
    private final ProjectContext2 projectContext;
    private final OutputPane outputPane;
    private final ProjectController projectController;
    private final LogSelection logSelection;
    private final JSplitPane splitPane;
    private final DockingPanelLayout dockingLayout;
    private final ProjectStatusController statusController;
    private final RefreshThread refreshThread;
    private final MainMenuBuilder menuHelper;
    private final JMenuBar menuBar;
    private final EventBroadcaster broadcaster;

    /**
     * The open project; it is null until apply or assignProject sets it, and getContext, canClose
     * and getRevision all check for that null.
     */
    private Monitor project;
    /**
     * Set to true by refresh, reset and apply, and reported by isConnected; assignProjectLoaded
     * can set it either way.
     */
    private boolean projectLoaded;
    /**
     * Working-copy state of the open project; apply stops watching the previous one through
     * FileWatchService before replacing it.
     */
    private WorkingCopyState workingCopyState;

    /**
     * Builds the frame, registers its stored window bounds, loads the docking layout, and only then
     * shows the window, so it never appears with a default layout.
     */
    public static MainFrame create(final ProjectContext3 context) {
        MainFrame frame = new MainFrame(context);
        frame.register(context.getTreeModel().getWindowBounds().getMainFrame());
        frame.dockingLayout.loadLayout();
        frame.setVisible(true);
        return frame;
    }

    private MainFrame(@NotNull ProjectContext3 context) {
        // The superclass receives the project of the context's job queue.
        super(context.getJobQueue().getProject());
        this.context = context;
        new ProjectViewCloser(this);

        final AppSettings settings = context.getTreeModel();
        this.broadcaster = new EventBroadcaster();
        this.resolver = new ConflictResolver4(context.getPathResolver());
        this.aggregateContext = new AggregateContext(this, settings, context.getSelectionModel(), context.getStatusContext(), context.asCommandSource());
        this.transferStats = new TransferStatsPanel();
        this.statusBar = new StatusBar(transferStats, settings.getDateFormat().getDateTimeFormat());
        // The status bar is installed before the progress handler and refresh thread are built,
        // since both take it as an argument.
        this.statusBar.installIn(this);
        this.progressHandler = new ProgressHandler(this.statusBar, this.transferStats);

        // The refresh thread is passed to the command queue, tree panel, document controller,
        // project controller and action factory, so it must be created before all of them.
        this.refreshThread = new RefreshThread(this, this.statusBar, settings.getAction().getRefresh());
        this.commandQueue = CommandQueueController.create(this.refreshThread);
        this.relativeDirectoryModel = new RelativeDirectoryModel(settings.getUiSettings());
        this.upgradePromptLabel = new UpgradePromptLabel();
        FocusGroupManager focusGroupManager = new FocusGroupManager();
        this.treePanel = new TreePanel2(this.relativeDirectoryModel, this, this.refreshThread, settings.getUiSettings(), settings.getDateFormat().getDateTimeFormat());
        this.outputPane = new OutputPane(this, aggregateContext, focusGroupManager);
        this.projectContext = new ProjectContext2(this);
        // LogSelection reads the tree panel's selected items and tree model, so it can only follow
        // the tree panel.
        this.logSelection = new LogSelection(this.treePanel.getSelectedItems(), this.treePanel.getTreeView().getModel(), context.getStatusContext());
        
        // Two toolbars share the "directories" name. This one sits beside the file filter, while
        // directoriesTools goes into the directories pane and later gets the switch-project
        // button.
        ToolBarBuilder directoriesToolbar = ToolBarBuilder.horizontal("directories");
        JComponent filterPanel = buildBookmarkPanel(directoriesToolbar, this.treePanel.getTreeView().getFilterComponent());

        ToolBarBuilder directoriesTools = ToolBarBuilder.horizontal("directories");
        FlatItemList flatItems = new FlatItemList();
        // Both panes share flatItems and the focus group manager; their selection items are later
        // handed to the document controller and the split pane.
        ExclusiveSelectionItem directoriesSelection = TreeNavigation.createDirectoriesPane(this.treePanel.getTreeView(), flatItems, directoriesTools.getComponent(), focusGroupManager);
        ExclusiveSelectionItem filesSelection = TreeNavigation.createFilesPane(this.treePanel.getTreeView(), flatItems, filterPanel, focusGroupManager);
        documentPanelController = new DocumentPanelController(this, this.treePanel.getTreeView(), this.statusBar, this.upgradePromptLabel, this.refreshThread, directoriesSelection, filesSelection, focusGroupManager);
        // This SessionFactory gets null where apply and getDataSource pass transferStats.
        projectController = new ProjectController(this, aggregateContext, context.getJobQueue(), new SessionFactory(actionSource, this, null, context.getSecondaryCache(), context.getSelectionModel2()), this.refreshThread, settings.getTransactionSettings(), context.getNavigator(), context.getNodeFactory(), focusGroupManager, settings.getDateFormat(), context.getEventBus2(), documentPanelController);

        ToolBarBuilder transactionsToolbar = ToolBarBuilder.horizontal("transactions");

        this.splitPane = SplitPaneFactory.createSplitPane(this.treePanel.getTreeView().getTree(), this.treePanel.getTreeView().getTable(), directoriesSelection, filesSelection);
		// The docking layout combines the split pane, an output tab and a transactions entry built
		// from the project controller, its root source and the transactions toolbar.
		dockingLayout = new DockingPanelLayout(splitPane, outputPane.createOutputTab(), new ToolbarEntry(TransactionStrings.transactionsLabel(), projectController.getComponent(), projectController.getRootSource(), transactionsToolbar), this, focusGroupManager);
        statusController = new ProjectStatusController(this, this, this.logSelection, this.treePanel, this.documentPanelController, this.projectController, context.getPathResolver(), context.getWorkspace(), context);

        ButtonPairFocusPolicy.install(this.treePanel.getTreeView(), splitPane);

        menuHelper = new MainMenuBuilder(context.getSelectionModel(), context.getTableModel());
        // The action factory takes the menu helper's toolbar, so it is built after menuHelper and
        // before the menu bar.
        actionFactory = new ActionFactory6(this, progressHandler, broadcaster, dockingLayout, projectContext, this.refreshThread, documentPanelController, menuHelper.getToolbar(), context, this.outputPane, this.resolver);        
        // createMenuBar returns this stored bar, so it has to exist before the frame is laid out
        // by initialize.
        menuBar = this.menuHelper.createMenuBar(this);
        commandQueue.addListener(this);

        menuHelper.initialize();
        // The menu helper starts observing the job queue's session only after initialize has run.
        menuHelper.observe(context.getJobQueue().getSession());

        directoriesTools.addButton(new SwitchProjectAction(this, context.getJobQueue(), context.createView(), settings, context.getWorkspace()));

        // Both toolbars are filled from the menu helper after its initialization; the directories
        // tools already hold the switch-project button.
        menuHelper.fillDirectoriesToolbar(directoriesToolbar);
        menuHelper.fillTransactionsToolbar(transactionsToolbar);

        // Popups for the project panel, output pane, tree and file table all come from the menu
        // helper.
        projectController.setPopupMenu(this.menuHelper.getProjectPopup());
        this.outputPane.attachPopupMenu(this.menuHelper.getOutputPopup());
        this.treePanel.getTreeView().getTree().setPopupProvider(this.menuHelper.createTreePopup(this.treePanel.getTreeView()));
        this.treePanel.getTreeView().getTable().setPopupProvider(this.menuHelper.getTableListener());

        // The broadcaster's three listeners are notified when apply calls fireEvents.
        this.documentPanelController.addListener(new DocumentStatusListener(this, this.statusBar, new LayoutLabelProvider(this), documentPanelController));
        this.broadcaster.addListener(this.documentPanelController);
        this.broadcaster.addListener(this.projectContext);        
        this.broadcaster.addListener(new ProjectContextRefresher(this));

        // Lays out and registers the frame only once the tree, output pane and popups are wired.
        initialize();

        // Double-clicking in the file table runs a ResolveAction through this EnterKeyListener.
        ActionListener listener = createActionListener();                
        DoubleClickListener.install(this.treePanel.getTreeView().getTable(), listener);
        
        // The refresher is built after initialize from the aggregate context and refresh thread;
        // onDisposed disposes it.
        this.refresher = ProjectViewRefresher.create(aggregateContext, this.refreshThread);
        this.statusController.updateTitle();
    }

    /**
     * The header is the menu helper's toolbar, which layoutContent places in the top-left cell.
     */
    protected JComponent createHeader() {
        return menuHelper.getToolBarComponent();
    }

    public ActionSource getSettings() {
        return this.actionSource;
    }

    public boolean isIdle() {
        return this.commandQueue.isIdle();
    }

    public MergeInfo getSelection() {
        return this.context.getJobQueue();
    }

    public void close() {
        getListener().refresh();
    }

    protected JComponent createContent() {
        // Uses one fill column and two rows: the docking panel fills row 0 and the status bar
        // keeps its preferred height in row 1.
        FormLayoutBuilder layout = new FormLayoutBuilder();
        layout.addFillColumn();
        layout.addFillRow();
        layout.addPreferredRow();
        layout.add(this.dockingLayout.getDockPanel(), 0, 0);
        layout.add(this.statusBar.getComponent(), 1, 0);
        JComponent component = layout.build();
        // Escape inside the content component runs EscapeKeyAction, bound under the action key
        // "move-focus-to-table".
        SwingUtils.bindActionToMap(component, new EscapeKeyAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "move-focus-to-table", 2);        
        return component;
    }

    protected JMenuBar createMenuBar() {
        return menuBar;
    }

    /**
     * Shows a please-wait message and a wait cursor, then disables the project context and the
     * document panel.
     */
    public void lock() {
        this.progressHandler.report(Messages.getProgressPleaseWait());
        this.dockingLayout.showWaitCursor();

        this.projectContext.setEnabled(false);
        this.documentPanelController.setEnabled(false);
    }

    public void unlock() {
        // Undoes lock in the reverse order: it re-enables the panels first and then clears the
        // cursor and the progress message.
        this.documentPanelController.setEnabled(true);
        this.projectContext.setEnabled(true);

        this.dockingLayout.restoreCursor();
        this.progressHandler.reset();
    }

    /**
     * The same progressHandler is exposed here and by getLockState under two different interfaces.
     */
    public DoubleValueListener getSelectionModel() {
        return this.progressHandler;
    }

    public CheckableSource getLockState() {
        return this.progressHandler;
    }

    /**
     * Has the same effect as refresh: it marks the project loaded and enables the output pane.
     */
    public void reset() {
        refresh();
    }

    public void refresh() {
        projectLoaded = true;
        outputPane.enable();
    }

    public boolean isConnected() {
        return projectLoaded;
    }

    public void apply(@NotNull Monitor project, @Nullable RepositoryPath path) {
        logger.debug("Set project " + project.getRoot());
        // apply must run on the Swing event dispatch thread; EdtCheck asserts this before any
        // state changes.
        EdtCheck.assertEdt();

        // On the first call no working copy is watched yet, so unwatching is skipped.
        if (workingCopyState != null) {
            FileWatchService.getInstance().unwatch(workingCopyState);
        }

        this.project = project;
        this.projectLoaded = true;
        // The status controller is passed as both of the listener arguments of the new
        // working-copy state.
        this.workingCopyState = new WorkingCopyState(project.getRoot(), statusController, statusController);
        // restoreLayout applies the divider location, file table state, docking layout and filter
        // from this project's UI settings.
        restoreLayout(project.getSettings().getUiSettings());

        DeferredAction deferred = new DeferredAction(this, project);
        final SessionFactory factory = new SessionFactory(actionSource, this, transferStats, this.context.getSecondaryCache(), this.context.getSelectionModel2());
        ProjectOpener opener = new ProjectOpener(factory.getDataSource(), deferred, refreshThread, project, this, workingCopyState, relativeDirectoryModel, path, context.getPathResolver(), context.getWorkspace(), actionSource);
        // Only a non-null path gets a TreeSelectionBinder on the status controller's tree model; a
        // null path installs nothing.
        if (path != null) {
            TreeSelectionBinder.install(statusController.getTreeModel(), path);
        }
        // The opener is handed to the command queue instead of being run directly here.
        this.commandQueue.addSimpleCommand(opener);
        this.projectContext.refresh();
        // This notifies the document controller, the project context and a
        // ProjectContextRefresher, all registered in the constructor.
        this.broadcaster.fireEvents();

        // The workspace is refreshed last, after the opener has been queued and the events have
        // been fired.
        context.getWorkspace().refresh();        
    }

    public Monitor getProject() {
        return project;
    }

    public Monitor getStatusModel() {
        return project;
    }

    public ModelSource getStatus() {
        return this;
    }

    public FlagChange getHistory() {
        return treePanel.getTreeView();
    }

    public CommandQueueController getRepository2() {
        return commandQueue;
    }

    public WorkingCopyState getQueryGroup() {
        // Returns the working-copy state only when it has a context. It is null before apply, or
        // while the state has no context.
        return workingCopyState != null && workingCopyState.getContext() != null ? workingCopyState : null;
    }

    public Context getClient() {
        // Uses the same guard as getQueryGroup but returns a new Context built from the project
        // root by getContext.
        return workingCopyState != null && workingCopyState.getContext() != null ? getContext() : null;
    }

    public Notifier getQueryModel() {
        WorkingCopyState session = getQueryGroup();
        return session != null ? session.getModel() : null;
    }

    public Resolution resolve(ContextMenuProvider provider) {
        return outputPane.createPresenter(provider);
    }

    public ChangeObserver getObserver(ContextMenuProvider provider) {
        return new OutputObserver(resolve(provider), getContext());
    }

    public RepositoryPoolFactory getDataSource() {
        // Each call builds a new SessionFactory, with transferStats, and returns its data source.
        return new SessionFactory(actionSource, this, transferStats, this.context.getSecondaryCache(), this.context.getSelectionModel2()).getDataSource();
    }

    public FrameChildrenRegistry getModelObject() {
        return getListener();
    }

    public Options getFrameState() {
        return ScreenLimitedPanel.create(getListener());
    }

    // The task list the compare of a resolve runs on: each task in the background on the command queue, as Show Changes runs it.
    public TaskList getSink() {
        return commandQueue;
    }

    public DocumentPanelController getDocumentController() {
        return documentPanelController;
    }

    /**
     * Resolves the repository URL of the root path from a fresh context. It returns null when
     * there is no working-copy context, or when UrlResolver throws SVNException.
     */
    public Handler3 getRevision() {
        try {
            Context client = getClient();
            return client != null ? UrlResolver.getUrlOf(getContext(), RepositoryPath.ROOT) : null;
        } catch (SVNException e) {
            return null;
        }
    }

    public Context getContext() {
        // Builds a new Context from the project root on every call, and returns null while no
        // project is set.
        return project != null ? new Context(project.getRoot()) : null;
    }

    public Entry findEntry(@NotNull Handler3 remote, boolean race) {
        return context.getPathResolver().findLayout(remote, race);
    }

    public Entry create(@NotNull Handler3 remote, boolean race) {
        // Looks up the layout the same way as findEntry; no separate creation happens here.
        return findEntry(remote, race);
    }

    public Entry createFor(@NotNull Handler3 from, @NotNull Handler3 to, boolean isMove, @NotNull ActionSource actionSource) {
        // The document panel is refreshed only when the resolver accepts the from/to pair. Either
        // way, the entry for from is then looked up with race set to true.
        if (resolver.canResolve(from, to, isMove, actionSource)) {
           documentPanelController.refresh();
        }
        return findEntry(from, true);
    }

    public List getItems2() {
        // Returns two items. The first is an EventAdapter whose flag is true unless
        // frame-activation refresh is set to NEVER; the second is the project controller's
        // selection model.
        List list = new ArrayList();
        list.add(new EventAdapter(this.refreshThread, context.getTreeModel().getAction().getRefresh().getFrameActivationType() != FrameActivationType.NEVER));
        list.add(this.projectController.getSelectionModel());
        return list;
    }

    public AppSettings getSelection2() {
        return context.getTreeModel();
    }

    public RangeChangeListener getChanges() {
        return transferStats;
    }

    public Access getModel() {
        // With a working-copy status, text is formatted by a BugTrackerLinkFormatter for that
        // revision; otherwise a LineFlattener is returned.
        RevisionId revisionId = workingCopyState != null ? workingCopyState.getStatus() : null;
        return revisionId != null ? new BugTrackerLinkFormatter(revisionId) : new LineFlattener();
    }

    public void refresh(Callbacks changes) {
        refreshThread.reloadPaths(changes);
    }

    public void invoke(CommandHandler command, ContextMenuProvider provider) {
        Operations.execute(this, command, provider);
    }

    /**
     * Closing proceeds only if the command queue is idle or the user allows it. With no project
     * open it closes without asking. A confirmation dialog is shown only when the status setting
     * is enabled.
     */
    public boolean canClose(boolean isQuitting) {
        // Because of the short-circuit or, CommandQueueController.canClose is consulted only while
        // the queue is busy.
        if (isIdle() || CommandQueueController.canClose(isQuitting, actionSource)) {
            if (project == null) {
                return true;
            }
            if (context.getTreeModel().getProject().isAskForClose()) {
                String label = CloseMessages.closeOrQuitLabel(isQuitting);
                return MessageDialogs.confirm(label, CloseMessages.closeConfirmMessage(isQuitting), CloseMessages.closeWarningMessage(isQuitting), label, false, actionSource);
            }
            return true;
        } else {
            return false;
        }
    }

    protected void layoutContent(FormLayoutBuilder layout) {
        // Uses three columns (fill, gap, preferred) and three rows (preferred, gap, fill). The
        // header goes top-left, the upgrade prompt top-right, and the content fills the bottom
        // row.
        layout.addFillColumn();
        layout.addGapColumn();
        layout.addPreferredColumn();
        layout.addPreferredRow();
        layout.addGapRow();
        layout.addFillRow();
        layout.add(createHeader(), 0, 0);
        // The upgrade prompt is added only when it has a component; otherwise the top-right cell
        // stays empty.
        if (upgradePromptLabel.getComponent() != null) {
            layout.add(upgradePromptLabel.getComponent(), 0, 2, false, false, false, false);
        }
        layout.addSpanning(createContent(), 2, 0, 1, 3);
    }

    protected void onDisposed() {
        super.onDisposed();
        // Views are refreshed and the refresher disposed before the tree UI is updated and the
        // project controller released.
        this.actionFactory.refreshViews();
        refresher.dispose();
        treePanel.getTreeView().getTree().updateUI();
        this.projectController.release();
        // Queued commands are cleared before the refresh thread is shut down.
        this.commandQueue.clear();
        this.refreshThread.shutdown();
        statusController.release();
        this.dockingLayout.dispose();
        this.menuHelper.dispose();
    }

    protected Dimension getInitialSize() {
        Dimension prefSize = getPreferredSize();
        Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // The second size is three quarters of the usable screen bounds, e.g. 1440x810 for
        // 1920x1080. SwingUtils.maxSize combines it with the preferred size.
        return SwingUtils.maxSize(prefSize, new Dimension(bounds.width * 3 / 4, bounds.height * 3 / 4));
    }

    public MainFrame getFrame() {
        return this;
    }

    public AggregateContext getSettingsStore() {
        return aggregateContext;
    }

    public ConfirmableAction getNotifications() {
        return actionFactory.getRefreshAction();
    }

    public LogSelection getWindowState() {
        return logSelection;
    }

    public ProjectController getSynchronizer() {
        return projectController;
    }

    public ActionFactory6 getToolbarController() {
        return actionFactory;
    }

    public void addListener(MenuItemConsumer listener) {
        menuHelper.addListener(listener);
    }

    private JComponent buildBookmarkPanel(final ToolBarBuilder toolbar, final JComponent filterPanel) {
       // Places the filter panel in the left column and the toolbar in the right column after a
       // gap, on one preferred-height row.
       FormLayoutBuilder layout = new FormLayoutBuilder();
        layout.addPreferredColumn();
        layout.addGapColumn();
        layout.addPreferredColumn();
        layout.addPreferredRow();
        layout.add(filterPanel, 0, 0, 1, 1, false, true, false, true);
        layout.add(toolbar.getComponent(), 0, 2, 1, 1, false, true, false, true);
        return layout.build();
    }

    private void saveLayout(MainFrameSettings frameSettings) {
        // Writes the file table state, divider location and docking layout into the settings;
        // restoreLayout reads the same three back.
        logSelection.removeFrom(frameSettings.getMainFrameFileTable());
        frameSettings.setTreeWidth(splitPane.getDividerLocation());
        frameSettings.setFrameLayout(this.dockingLayout.getLayoutData());
    }

    private void restoreLayout(MainFrameSettings frameSettings) {
        logSelection.addTo(frameSettings.getMainFrameFileTable());

        int width = frameSettings.getTreeWidth();
        // A stored width of zero or less keeps the current divider. A positive width is clamped to
        // the split pane's limits, e.g. 900 with limits 50..700 gives 700.
        if (width > 0) {
            splitPane.setDividerLocation(RangeUtil.clamp(splitPane.getMinimumDividerLocation(), width, splitPane.getMaximumDividerLocation()));
        }

        this.dockingLayout.setLayoutData(frameSettings.getFrameLayout());

        // The filter configuration from the settings is added as a listener on the tree view.
        treePanel.getTreeView().addFilterListener(frameSettings.getFilterConfiguration());
    }

    private ActionListener createActionListener() {
        ResolveAction action = new ResolveAction(this, aggregateContext, aggregateContext, aggregateContext, this.refreshThread, this.actionSource);
        return new EnterKeyListener(this, action);
    }

    /**
     * These static accessors give package helpers direct access to private fields. Each assign
     * method returns the value it has just stored.
     */
    static RefreshThread refreshThreadOf(MainFrame frame) {
        return frame.refreshThread;
    }

    static ProgressHandler progressHandlerOf(MainFrame frame) {
        return frame.progressHandler;
    }

    static TreePanel2 treePanelOf(MainFrame frame) {
        return frame.treePanel;
    }

    static ProjectController projectControllerOf(MainFrame frame) {
        return frame.projectController;
    }

    static ProjectContext3 contextOf(MainFrame frame) {
        return frame.context;
    }

    static ActionFactory6 actionFactoryOf(MainFrame frame) {
        return frame.actionFactory;
    }

    // The forms ProjectViewCloser calls.
    static Monitor getProject(MainFrame frame) {
        return projectOf(frame);
    }

    static ProjectViewRefresher getViewController(MainFrame frame) {
        return frame.refresher;
    }

    static Monitor projectOf(MainFrame frame) {
        return frame.project;
    }

    static Logger2 getLogger() {
        return logger;
    }

    static void doSaveLayout(MainFrame frame, MainFrameSettings frameSettings) {
        frame.saveLayout(frameSettings);
    }

    static WorkingCopyState workingCopyStateOf(MainFrame frame) {
        return frame.workingCopyState;
    }

    static Monitor assignProject(MainFrame frame, Monitor project) {
        // Sets the field directly, without the unwatching, layout restore, logging or opener that
        // apply performs.
        frame.project = project;
        return project;
    }

    static WorkingCopyState assignWorkingCopyState(MainFrame frame, WorkingCopyState workingCopyState) {
        frame.workingCopyState = workingCopyState;
        return workingCopyState;
    }

    static ProjectStatusController statusControllerOf(MainFrame frame) {
        return frame.statusController;
    }

    static OutputPane outputPaneOf(MainFrame frame) {
        return frame.outputPane;
    }

    static EventBroadcaster broadcasterOf(MainFrame frame) {
        return frame.broadcaster;
    }

    static ProjectContext2 projectContextOf(MainFrame frame) {
        return frame.projectContext;
    }

    static boolean assignProjectLoaded(MainFrame frame, boolean projectLoaded) {
        frame.projectLoaded = projectLoaded;
        return projectLoaded;
    }
}
