/*
 * Window content for repository transactions: a revision tree view above a status bar, wired to a
 * change-set tracker, a transaction runner and an action context. The constructor builds these
 * collaborators, but the menu actions object is created only in onOpen, so methods that use
 * mainFrame (menu bar, toolbar, refresh callbacks) depend on onOpen having run first. onHide and
 * activate rebuild the tracked location set and ask the TransactionRefresher for a related
 * refresh. onClose saves the selected layout, waits for running work and removes the tracker from
 * the refresher.
 */
package talvatra;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;

public final class ProjectPanel extends AbstractFrameContent 
  implements ContextHolder, Command, ResultHandler, Refreshable3, WindowHost, DisplaySettingsHolder, RevisionedItem, DataSourceProvider {

  /**
   * Passes the action context as both of the first two arguments and routes events to the window
   * host through an EventRelay.
   */
  public static AbstractChangeHandler createChangeHandler(ActionContext context, WindowHost host, RevisionSource source, LogCache cache) {
    return RenameAction3.create(
      context,
      context,
      new EventRelay(host),
      source,
      cache);
  }

  // The form RepositoryMenuActions calls for its set-commit-message action.
  public static AbstractChangeHandler createCommitMessageAction(ActionContext context, WindowHost host, RevisionSource source, LogCache cache) {
    return createChangeHandler(context, host, source, cache);
  }

  /**
   * Builds one entry per configured location (the set drops equal duplicates) and hands them to
   * the tracker with an empty second set; the tracker's answer is returned.
   */
  public static boolean isSelectionAllowed(TransactionsStore model, ChangeSetTracker tracker, ItemFactory2 factory) {
    Set entries = new HashSet();
    for(Iterator it = model.getLocations().getLocations().iterator(); it.hasNext();) {
      NamedRevisionRange r = (NamedRevisionRange) it.next();
      entries.add(NodeBuilder.buildEntry(r, factory, false));
    }
    return tracker.replaceSets(entries, new HashSet());
  }

  public static MenuContainer getMenuStructure() {
    return RepositoryMenuActions.getMenuStructure();
  }

  public static DefaultKeymap getActionMap() {
    return RepositoryMenuActions.getActionMap();
  }

  public static Map getDefaultKeyStrokes() {
    return RepositoryMenuActions.getActionMap().getDefaultKeyStrokes();
  }

  public ProjectPanel(ServiceContext2 session, RefreshMonitor summary, TransactionRefresher transactionRefresher) {
    // Construction fails when the current license is not valid.
    Guard.checkCondition(License.getCurrent().isValid());
    final EntryClassifier classifier = new EntryClassifier(session.getSettings3());

    this.session = session;
    historyModel = new TransferStatsPanel();
    logPanel = new StatusBar(historyModel, false, true, session.getTreeModel().getDateFormat().getDateTimeFormat());
    filterChain = new ProgressHandler(logPanel, historyModel);
    historyProvider = ScreenFitDialog.create(session.getJobQueue().getProject());

    // The panel itself serves as both of the tracker's collaborators.
    menuHandler = new ChangeSetTracker(this, this);
    // One busy-cursor manager hands out two requests, one for the tree view and one for the
    // transaction runner; the scroll pane is the component it manages.
    final BusyCursorManager busy = new BusyCursorManager();
    final HyperlinkDispatcher request = busy.newRequest();
    final HyperlinkDispatcher request2 = busy.newRequest();
    treeView = new RevisionTreeView(
      menuHandler,
      bindings,
      classifier,
      this,
      new LineFlattener(),
      this,
      this,
      this,
      session.getTreeModel().getDateFormat().getDateTimeFormat(),
      request2);
    scrollPane = treeView.getScrollPane();
    busy.addComponents(new Component[]{scrollPane});

    layoutSwitcher = new TransactionRunner(filterChain, filterChain, request);

    // The action context needs treeView, bindings and layoutSwitcher, so it must be built after
    // them.
    toolBar = new ActionContext(treeView, bindings, layoutSwitcher, this, null, null, getDisplayer());

    resolver = session.getCommandFactory();
    treeCache = new ProjectContextAdapter(session);
    handler = Guard.requireNonNull(transactionRefresher);
    this.summary = summary;
    dispatcher = new ConflictResolver4(session.getSession());
    actionHandler = new StatusReporter(treeView, menuHandler);

    // A copy of the stored window bounds, which onOpen registers with the frame.
    settings = session.getSettingsProvider().getWindowBounds().copy();

    // Listeners are attached last, once every field they may reach is assigned.
    layoutSwitcher.setListener(toolBar);
    session.getSettings3().addListener(this);

    treeView.setTreeEnabled(true);
  }

  private final ProgressHandler filterChain;

  private final WindowBounds settings;

  /**
   * Its delegate is set in onOpen from the opened frame's host.
   */
  private final DelegatingDialogDisplayer context = new DelegatingDialogDisplayer();

  private final Options historyProvider;

  private final RevisionLayouts bindings = new RevisionLayouts();

  private final ServiceContext2 session;

  private final TransactionRefresher handler;

  private final Cache2 treeCache;

  private final RefreshMonitor summary;

  private final TransferStatsPanel historyModel;

  private final StatusBar logPanel;

  private final ActionContext toolBar;

  private final TransactionRunner layoutSwitcher;

  private final RevisionTreeView treeView;

  private final ChangeSetTracker menuHandler;

  private final MergeInfo resolver;

  private final JScrollPane scrollPane;

  /**
   * Assigned in onOpen and null before it; every method that dereferences it needs the window
   * opened first.
   */
  private RepositoryMenuActions mainFrame;

  private final ConflictResolver4 dispatcher;

  private final StatusReporter actionHandler;

  public RepositoryPoolFactory getDataSource() {
    return session.getStatusContext().createProjectContext(historyModel, context, session);
  }

  protected JComponent createContent() {
    // A resizable column and row plus a related gap row; the tree goes in the first cell and the
    // status bar at position 2,0, past the gap.
    FormLayoutBuilder layout = new FormLayoutBuilder();
    layout.nextResizeColumnIndex();
    layout.nextResizeRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.add(scrollPane, 0, 0);
    layout.add(logPanel.getComponent(), 2, 0);
    return layout.getContainer();
  }

  protected JMenuBar createMenuBar() {
    return mainFrame.createMenuBar(getDialog());
  }

  protected JComponent createToolBar() {
    return mainFrame.createRepositoryMenu();
  }

  public ActionSource getSource() {
    return context;
  }

  public boolean hasRepositories() {
    TransactionLocationsSchema l = session.getRegistry().getLocations();
    return !(l.getLocations()).isEmpty();
  }

  public Handler3 getDefaultTarget() {
    return null;
  }

  public AnnotateService createTask() {
    return AnnotateService.createDetached(resolver, treeCache, session.createTask(this, this, new LineFlattener()), historyProvider);
  }

  public TransactionDisplaySettings getRepositoryModel() {
    return session.getRegistry().getDisplaySettings();
  }

  public boolean isCancelled() {
    return false;
  }

  /**
   * While a refresh runs, the refresh action is disabled and the status bar is busy; onError
   * restores both, while onResult only updates the tooltip.
   */
  public void onStart() {
    actionHandler.refresh();
    mainFrame.getRefreshAction().setEnabled(false);
    logPanel.setBusy(true);
  }

  public void onResult(Handler3 description, Long rev, boolean success) {
    logPanel.setTooltip(actionHandler.buildStatusMessage(description, rev, success));
  }

  public void onError(Throwable th, boolean cancel) {
    actionHandler.reportError(th, cancel);
    mainFrame.getRefreshAction().setEnabled(true);
    logPanel.setBusy(false);
  }

  /**
   * Seen revisions and the dirty summary are updated only while the window is showing; the tree
   * view and the action context are updated in every case.
   */
  public void apply(Map m, Map dirty) {
    if(hasController() && getDialog().isVisible()) {
      session.getRegistry().getSeenRevisions().updateRevisions(m);
      summary.updateDirty(m, dirty);
    }
    treeView.setRevisions(m, dirty);
    toolBar.refresh();
  }

  public void activate(CacheProcessingMode mode, boolean force) {
    summary.attach();
    // Refreshes when the tracker accepts the rebuilt location set, and also whenever force is
    // false.
    if(isSelectionAllowed(session.getRepositories(), menuHandler, this) || !force) {
      handler.refreshRelated(menuHandler, mode, true);
    }
  }

  public void clearSelection() {
    treeView.refresh(false);
  }

  public Handler3 getRevision() {
    return null;
  }

  public Entry create(Handler3 description, boolean show) {
    return session.getPathResolver().findLayout(description, show);
  }

  public Entry createFor(Handler3 description, Handler3 source, boolean show, ActionSource r) {
    // The resolver's answer is not used, and the layout is looked up with show set to true
    // whatever the caller passed.
    dispatcher.canResolve(description, source, show, r);
    return create(description, true);
  }

  public void onEvent(TransactionStore event) {
    treeView.refresh(false);
  }

  public boolean isRefreshable() {
    return true;
  }

  public void refresh() {
    mainFrame.getConfigureAction().actionPerformed(null);
  }

  protected void onOpen() {
    // The dialog delegate and bounds are set up first, and mainFrame is created before the
    // bindings, popup and click handler that need it; super.onOpen runs last.
    BaseFrame frame = getDialog();
    context.setDelegate(WindowManager.INSTANCE.createFrameHost(frame));
    frame.setTitle(TransactionStrings.transactionsLabel());
    frame.register(settings);
    logPanel.installIn(getDialog());
    mainFrame = new RepositoryMenuActions(
      frame,
      this,
      this,
      toolBar,
      treeCache,
      resolver,
      getDisplayer(),
      menuHandler,
      handler,
      filterChain,
      layoutSwitcher,
      treeCache,
      session,
      session);
    bindings.populate(treeView, mainFrame.getResults(), toolBar);
    treeView.getTree().setPopupProvider(new PopupMenuTrigger(mainFrame.createTransactionPopupMenu()));
    DiffAction.addClickHandler(treeView.getTree(), mainFrame.getShowChangesAction());
    mainFrame.register();
    super.onOpen();
  }

  /**
   * Re-adds the tracker, rebuilds the location set and starts a load-only refresh, then restores
   * the stored layout and refreshes the tree and the action context.
   */
  protected void onHide() {
    super.onHide();
    handler.addTransaction(menuHandler, false);
    isSelectionAllowed(session.getRepositories(), menuHandler, this);
    treeView.setRefreshing(true);
    handler.refreshRelated(menuHandler, CacheProcessingMode.LOAD_ONLY, true);
    bindings.selectLayout(session.getRegistry().getDisplaySettings().getLayoutId());
    treeView.refresh(false);
    toolBar.refresh();
  }

  protected void onClose() {
    super.onClose();
    mainFrame.unregister();
    // Saves the selected layout name, which onHide later selects again.
    session.getRegistry().getDisplaySettings().setLayoutId(bindings.getSelectedName());
    // Waits for running transaction work before the tracker is removed from the refresher.
    layoutSwitcher.waitForCompletion();
    // The mark-as-known action may be null, so it is unregistered only when present.
    if(mainFrame.getMarkAsKnownAction() != null) {
      mainFrame.getMarkAsKnownAction().unregister();
    }
    handler.removeTransaction(menuHandler);
    filterChain.markDone();
  }

  /**
   * Any event that is not a TransactionStore fails with a ClassCastException.
   */
  public void handleObject(Object event) {
    onEvent((TransactionStore) event);
  }

  public ActionSource getResourceContext() {
    return getSource();
  }
}
