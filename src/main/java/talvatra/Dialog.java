/*
 * Builds a repository browser window around a tree whose model root is a SelectionHelper wrapping
 * a RootedTreeModel. The window wires in a BrowserPanel4, menu actions and a one-second timer
 * behind an auto-close checkbox. menuBuilder is created in onOpen before super.onOpen runs, so
 * createMenuBar, createToolBar and onClose rely on onOpen having run first. Package-level static
 * accessors let the listener and task objects that receive this instance reach the tree, timer,
 * checkbox and countdown state.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

final class Dialog extends AbstractFrameContent implements Callback {

    private final String rootUrl;
    private final ViewContext2 actionFactory;
    private final DataSourceProvider repoContext;
    private final Project settings;
    private final MergeInfo changeListFactory;
    private final EventSink2 taskRunner;
    private final SessionFactory2 sourceProvider;

    private final AutoscrollTree tree;
    private final SelectionHelper treeModel;
    private final TransferStatsPanel selectionHolder;
    private final CheckBox toolBar;

    private IntegrationMenuActions menuBuilder;
    private final BrowserPanel4 treeBuilder;
    private final ServerSettings recentHistory;
    private final Options menuProvider;
    private final Timer refreshTimer;
    private final ViewProvider refreshProvider;
    /**
     * Starts true and is cleared only by stopRefreshing; isCountingDown reports it.
     */
    private boolean active = true;

    public Dialog(String rootUrl, Cache2 cache,
                  DataSourceProvider context, Project settings, TaskList taskList,
                  RevisionedItem pipe, ModelSource2 modelSource,
                  MergeInfo changeListFactory, WorkingCopyStateProvider bugtraqDataProvider,
                  EventSink2 taskRunner, ServerSettings recentHistory,
                  LogCache commitMessageHistory, DateTimeFormats repositoryDateFormat,
                  ViewProvider refreshProvider, Options menuProvider) {

        this.rootUrl = rootUrl;
        this.repoContext = context;
        this.settings = settings;
        this.changeListFactory = changeListFactory;
        this.taskRunner = taskRunner;
        // Only recentHistory, menuProvider and refreshProvider go through Guard.requireNonNull;
        // the other arguments are stored as given.
        this.recentHistory = Guard.requireNonNull(recentHistory);
        this.menuProvider = Guard.requireNonNull(menuProvider);
        sourceProvider = cache.getSessionFactory();
        this.refreshProvider = Guard.requireNonNull(refreshProvider);

        // The SelectionHelper wraps the model and also becomes its root, so the model is created
        // first, then the root is set, and the tree comes last.
        final RootedTreeModel localModel = new RootedTreeModel();
        treeModel = new SelectionHelper(localModel);
        localModel.setRoot(treeModel);
        tree = new AutoscrollTree(localModel);
        tree.setLargeModel(true);
        // The root is hidden but its handles are shown, so its children appear as top-level rows
        // that can still expand.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new ResourceCellRenderer());
        tree.setupListeners();

        selectionHolder = new TransferStatsPanel();

        // The tree builder gets this dialog as its callback and null as its last argument.
        treeBuilder = new BrowserPanel4(treeModel, cache,
                context, settings,
                taskList, pipe, modelSource, this,
                bugtraqDataProvider, null);
        actionFactory = new ViewContext2(context, pipe, modelSource, repositoryDateFormat, commitMessageHistory);

        toolBar = new CheckBox(AutoCloseTexts.autoCloseLabel());
        StatusBarBuilder.applyDefaultFont(toolBar.getComponent());

        // Fires every 1000 ms into a RetryActionListener bound to this dialog; it is not started
        // here.
        refreshTimer = new Timer(1000, new RetryActionListener(this));

        // Every tree selection change is reported to CountdownStopListener.
        tree.addTreeSelectionListener(new CountdownStopListener(this));
    }

    protected JComponent createContent() {
        final ContextMenuView treeScrollPane = new ContextMenuView(tree);
        // The tree's scroll pane is fixed at 400 by 200 pixels.
        SwingUtils.setFixedSize(treeScrollPane, new Dimension(400, 200));

        final StatusBarBuilder toolBarBuilder = new StatusBarBuilder();
        toolBarBuilder.addComponent(selectionHolder);

        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.newRow();
        builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        builder.newRow();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.add(treeScrollPane, 0, 0, 1, 3);
        builder.add(toolBar.getComponent(), 2, 0, 1, 1, false, true, false, true);
        builder.add(toolBarBuilder.getToolBar(), 2, 2, 1, 1, false, true, false, true);
        return builder.getContainer();
    }

    protected JMenuBar createMenuBar() {
        return menuBuilder.createMenuBar(getDialog());
    }

    protected JComponent createToolBar() {
        return menuBuilder.createToolbar();
    }

    public void invoke(CommandHandler handler, ContextMenuProvider provider) {
        // Off the event dispatch thread, the call is reposted through RunnableCall with the same
        // arguments and returns at once, so the code below runs only on the EDT.
        if (!SwingUtilities.isEventDispatchThread()) {
            EdtCheck.runOnEdt(new RunnableCall(this, handler, provider));
            return;
        }

        Guard.checkCondition(hasController());
        final RepositoryPoolFactory callback = repoContext.getDataSource();
        // The current data source is taken once and passed to GuardedTask in two argument
        // positions, along with the displayer, provider and handler.
        taskRunner.onItemSelected(new GuardedTask(this, callback, displayer(), provider, callback, handler));
    }

    protected void onOpen() {
        // Built here, before super.onOpen, because createMenuBar, createToolBar and onClose all
        // dereference menuBuilder.
        menuBuilder = new IntegrationMenuActions(treeBuilder, changeListFactory,
                getDialog(), sourceProvider, refreshProvider,
                actionFactory, menuProvider, displayer());

        tree.setPopupProvider(PopupProviders.forMenu(menuBuilder.createPopupMenu()));
        menuBuilder.register();
        super.onOpen();
    }

    protected void onClose() {
        menuBuilder.unregister();
        // On close, the checkbox state is stored under rootUrl through setFlag, after the menu
        // actions are unregistered.
        recentHistory.setFlag(rootUrl, toolBar.isSelected4());
        super.onClose();
    }

    public void setBusy(boolean busy) {
        // Only sets the checkbox selection; the timer and the active flag are left alone.
        toolBar.setSelected2(busy);
    }

    public ActionSource displayer() {
        return getDisplayer();
    }

    private void stopRefreshing() {
        // Stopping is one-way: timer stopped, checkbox disabled, label reset and active cleared;
        // nothing in this class restarts it.
        refreshTimer.stop();
        toolBar.setEnabled(false);
        toolBar.setText3(AutoCloseTexts.autoCloseLabel());
        active = false;
    }

    private Resolution createSubAction(ContextMenuProvider provider) {
        return OutputPresenters.create(treeModel, provider, new DeferredStartListener(this));
    }

    static AutoscrollTree getTree(Dialog d) {
        return d.tree;
    }

    static Context getContext(Dialog d) {
        return d.settings.getClient();
    }

    static void stopCountdown(Dialog d) {
        d.stopRefreshing();
    }

    static Resolution createResolution(Dialog d, ContextMenuProvider provider) {
        return d.createSubAction(provider);
    }

    static boolean isCountingDown(Dialog d) {
        return d.active;
    }

    static CheckBox getCountdown(Dialog d) {
        return d.toolBar;
    }

    static Timer getWorkerThread(Dialog d) {
        return d.refreshTimer;
    }
}
