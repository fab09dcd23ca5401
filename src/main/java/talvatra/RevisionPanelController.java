/*
 * Coordinates a repository browser panel with the event bus, the selected repository tree and its
 * revision, and the window that shows the browser. Tasks are wrapped in a TaskRunnable and handed
 * to the event bus. refresh selects a tree, sets its revision and encoding, and submits a listing
 * task. Revision changes refresh the tree model and update the window title through the listener.
 * Many public methods are aliases that forward to one another for different callers.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;

import javax.swing.JButton;

public final class RevisionPanelController implements EventSink2, DataSourceProvider {
  private final ProjectDefaults context;
  private final ActionSource actionSource;
  private final BrowserPanel treeModel;
  private final EventBus eventBus;
  private final ServiceContext workspace;
  private final RepositoryPoolFactory poolFactory;

  /**
   * Replaced with a new EncodingSettings on each refresh, and null until the first one.
   */
  private EncodingSettings status;
  /**
   * Null until setListener is called; notifyListener skips the title update while it is null.
   */
  private MainWindow listener;

  /**
   * Each create*Button method builds an action bound to the panel's tree model and this
   * controller, names it, wraps it in a button and adds the button to the given MnemonicAssigner.
   */
  public static JButton createHistoryButton(RevisionPanelController controller, MnemonicAssigner group) {
    SetRevisionAction action = new SetRevisionAction(controller.treeModel.getTreeModel(), controller);
    action.setName(RepositoryBrowserStrings2.getShowRevisionLabel());
    JButton button = ActionComponentFactory2.createButton(action);
    group.addButton(button);
    return button;
  }

  public static JButton createSyncButton(RevisionPanelController controller, MnemonicAssigner group) {
    RefreshAction action = new RefreshAction(controller.treeModel.getTreeModel(), controller);
    action.setName(RefreshAction.refreshLabel());
    JButton button = ActionComponentFactory2.createButton(action);
    group.addButton(button);
    return button;
  }

  public static JButton createMergeButton(RevisionPanelController controller, MnemonicAssigner group) {
    // A RevisionCacheUpdater labeled with the create-directory text, which also receives the
    // workspace's user options.
    RevisionCacheUpdater action = new RevisionCacheUpdater(controller.treeModel.getTreeModel(), controller, controller.workspace.getUserOptions());
    action.setName(RepositoryBrowserStrings2.getCreateDirectoryLabel());
    JButton button = ActionComponentFactory2.createButton(action);
    group.addButton(button);
    return button;
  }

  public static JButton createCommitButton(RevisionPanelController controller, MnemonicAssigner group) {
    RepositoryDeleteAction action = new RepositoryDeleteAction(controller.treeModel.getTreeModel(), controller, controller.workspace.getUserOptions());
    action.setName(RepositoryBrowserStrings2.getRemoveLabel());
    JButton button = ActionComponentFactory2.createButton(action);
    group.addButton(button);
    return button;
  }

  public RevisionPanelController(EventBus eventBus, ServiceContext workspace, TagBranchLayouts treeOptions, ActionSource actionSource) {
    this.eventBus = eventBus;
    this.workspace = workspace;
    // The panel receives this controller twice, once for each of its first two parameters.
    treeModel = new BrowserPanel(this, this, workspace.getNavigator(), treeOptions, actionSource);
    context = workspace.getErrorLog();
    this.actionSource = actionSource;

    // Created once, with a null first argument, and served by getDataSource and its aliases for
    // the controller's lifetime.
    poolFactory = context.createProjectContext(null, actionSource, workspace.getWorkspace());
  }

  public void onItemSelected(OperationTask2 t) {
    // The task is wrapped so it runs bound to this controller; submit, runTask, execute,
    // refreshAll and refresh all end here.
    eventBus.onItemSelected(new TaskRunnable(this, t));
  }

  public void accept(OperationTask2 t, DoubleValueListener monitor, CheckableSource refreshable) {
    eventBus.getSelection().accept(t, monitor, refreshable);
  }

  public RepositoryPoolFactory getDataSource() {
    return poolFactory;
  }

  // The forms the repository-browser commands call: getRepositoryPoolFactory is getDataSource,
  // submit runs the task as onItemSelected does, getActiveRevision is getRevision.
  public RepositoryPoolFactory getRepositoryPoolFactory() {
    return getDataSource();
  }

  public void submit(OperationTask2 t) {
    onItemSelected(t);
  }

  public Long getActiveRevision() {
    return getRevision();
  }

  // More forms its users call: getSelectedRevision is getRevision, update is refresh, getOptions
  // is getActionSource, getPoolFactory is getDataSource, runTask is onItemSelected.
  public Long getSelectedRevision() {
    return getRevision();
  }

  public void update(Handler3 handler, RepositoryPath path, Long revision, String encoding) {
    refresh(handler, path, revision, encoding);
  }

  public ActionSource getOptions() {
    return getActionSource();
  }

  public RepositoryPoolFactory getPoolFactory() {
    return getDataSource();
  }

  public void runTask(OperationTask2 t) {
    onItemSelected(t);
  }

  // The form RefreshAction calls: the directories scanned so far are scanned again.
  public void refreshAll() {
    onItemSelected(treeModel.createPopup());
  }

  public void setListener(MainWindow listener) {
    this.listener = listener;
  }

  // The form LockAwareAction calls: the browser window this controller reports to (set through
  // setListener before the window builds its actions).
  public MainWindow getPanel() {
    return listener;
  }

  public ServiceContext getWorkspace() {
    return workspace;
  }

  public Long getRevision() {
    // Null when no tree is selected; otherwise the selected tree's sequence number, which can
    // itself be null.
    return treeModel.getSelectedTree() != null ? treeModel.getSelectedTree().getSequenceNumber() : null;
  }

  public void setRevision(Long revision) {
    // No selected tree, or an unchanged revision, means no refresh and no title update. The
    // comparison is null-safe, so null equals null.
    if (treeModel.getSelectedTree() == null)
      return;

    if (CompareUtils.equalsNullSafe(treeModel.getSelectedTree().getSequenceNumber(), revision))
      return;

    // The number is set first, the tree model is refreshed next, and the window title is updated
    // last.
    treeModel.getSelectedTree().setSequenceNumber(revision);
    treeModel.getTreeModel().refresh();
    restoreRevision();
    notifyListener();
  }

  // The form SetRevisionAction calls: the directories scanned so far are scanned again at the revision.
  public void updateRevision(Long revision) {
    // If the revision is unchanged, setRevision returns early, but the rescan still runs.
    setRevision(revision);
    refreshAll();
  }

  public Handler3 getHandler() {
    return treeModel.getSelectedNode();
  }

  public BrowserPanel getTreeModel() {
    return treeModel;
  }
  public BrowserPanel getTreeState() { return getTreeModel(); }

  public void setEnabled(boolean b) {
    treeModel.setEnabled(b);
  }

  public ActionSource getActionSource() {
    return actionSource;
  }

  public EncodingSettings getStatus() {
    return status;
  }

  public Handler3 getSelectedHandler() {
    return treeModel.getSelectedTree() != null ? treeModel.getSelectedTree().getRootUrl() : null;
  }

  public void createDropHandler() {
    // TreeDropHandler.create may return null, and then no drop handling is bound; otherwise the
    // one handler fills all three roles.
    TreeDropHandler dropHandler = TreeDropHandler.create(this);
    if (dropHandler != null)
      treeModel.bindModels(dropHandler, dropHandler, dropHandler);
  }

  public void refresh(Handler3 handler, RepositoryPath path, Long revision, String encoding) {
    // A fresh EncodingSettings is made on every call, using the given encoding or else the
    // project's default text-file encoding.
    status = new EncodingSettings();
    status.setEncoding(encoding != null ? encoding : context.getDefaults().getTextFileSettings().getEncoding());
    try {
      treeModel.setSelectedTree(handler);
      // If the handler selects no tree, the method returns without submitting a task or notifying
      // the listener, yet the finally block still refreshes the tree model.
      if (treeModel.getSelectedTree() == null)
        return;

      treeModel.getSelectedTree().setSequenceNumber(revision);
      // Lists the given path, or the repository root when path is null, with an empty collection.
      onItemSelected(treeModel.createAction(path != null ? path : RepositoryPath.ROOT, Collections.EMPTY_SET));
    } finally {
      // Runs whether selection and submission succeed or throw, so the model reflects whichever
      // tree is now selected.
      treeModel.getTreeModel().refresh();
    }
    notifyListener();
  }

  public void restoreRevision() {
    setRevision(getRevision());
  }

  public OperationTask2 wrapListener(OperationTask2 t) {
    return new DelegatingRefreshListener(this, t);
  }

  public SessionTask2 createTask(RepositoryPath path, Collection collection) {
    // Both arguments are required; unlike in refresh, a null path is not replaced by the root.
    Guard.requireNonNull(collection);
    Guard.requireNonNull(path);
    return treeModel.createAction(path, collection);
  }

  private void notifyListener() {
    // The title receives the selected node's handler and the current revision.
    if (listener != null)
      listener.updateTitle(getHandler(), getRevision());
  }

  /**
   * Package-level accessors for other classes in the package.
   */
  static BrowserPanel getTreeModelOf(RevisionPanelController controller) {
    return controller.treeModel;
  }

  static void updateState(RevisionPanelController controller) {
    controller.notifyListener();
  }

  // The forms ResultRefresher and the repository-browser operations call.
  public ActionSource getDialogOwner() {
    return getActionSource();
  }

  public void execute(OperationTask2 t) {
    onItemSelected(t);
  }
}
