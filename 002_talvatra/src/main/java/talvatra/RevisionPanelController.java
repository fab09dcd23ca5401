package talvatra;

import java.util.Collection;
import java.util.Collections;

import javax.swing.JButton;

public final class RevisionPanelController implements EventSink2, DataSourceProvider {
  private final PanelContext context;
  private final ActionSource actionSource;
  private final RevisionTreeModel treeModel;
  private final EventBus eventBus;
  private final Workspace workspace;
  private final RepositoryPoolFactory poolFactory;

  private EncodingSettings status;
  private RevisionListener listener;

  /**
   * The four factories below differ only in the action and its label; each button is also added to
   * the group.
   */
  public static JButton createHistoryButton(RevisionPanelController controller, MnemonicAssigner group) {
    HistoryAction action = new HistoryAction(controller.treeModel.getView(), controller);
    action.setLabel(HistoryAction.getLabel());
    JButton button = ButtonFactory.create(action);
    group.addButton(button);
    return button;
  }

  public static JButton createSyncButton(RevisionPanelController controller, MnemonicAssigner group) {
    SyncAction action = new SyncAction(controller.treeModel.getView(), controller);
    action.setLabel(ButtonLabels.getSync());
    JButton button = ButtonFactory.create(action);
    group.addButton(button);
    return button;
  }

  public static JButton createMergeButton(RevisionPanelController controller, MnemonicAssigner group) {
    MergeAction action = new MergeAction(controller.treeModel.getView(), controller, controller.workspace.getSelectionSource());
    action.setLabel(ButtonLabels.getMerge());
    JButton button = ButtonFactory.create(action);
    group.addButton(button);
    return button;
  }

  public static JButton createCommitButton(RevisionPanelController controller, MnemonicAssigner group) {
    CommitSelectionHandler action = new CommitSelectionHandler(controller.treeModel.getView(), controller, controller.workspace.getSelectionSource());
    action.setLabel(ButtonLabels.getCommit());
    JButton button = ButtonFactory.create(action);
    group.addButton(button);
    return button;
  }

  public RevisionPanelController(EventBus eventBus, Workspace workspace, TreeOptions treeOptions, ActionSource actionSource) {
    this.eventBus = eventBus;
    this.workspace = workspace;
    treeModel = new RevisionTreeModel(this, this, workspace.getRoot(), treeOptions, actionSource);
    context = workspace.getPanelContext();
    this.actionSource = actionSource;

    poolFactory = context.createPoolFactory(null, actionSource, workspace.getPoolSettings());
  }

  public void run(Task t) {
    // Runs the task through the event bus instead of directly; the overload below hands it
    // straight to the executor with a monitor.
    eventBus.post(new TaskRunnable(this, t));
  }

  public void onItemSelected(OperationTask2 task) {
    eventBus.post(task);
  }

  public void run(Task t, DoubleValueListener monitor, Refreshable refreshable) {
    eventBus.getExecutor().run(t, monitor, refreshable);
  }

  public RepositoryPoolFactory getDataSource() {
    return poolFactory;
  }

  public void setListener(RevisionListener listener) {
    this.listener = listener;
  }

  public Workspace getWorkspace() {
    return workspace;
  }

  public Long getRevision() {
    return treeModel.getCurrent() != null ? treeModel.getCurrent().getRevision() : null;
  }

  /**
   * Does nothing without a current node or when the revision is unchanged, so listeners are not
   * notified repeatedly.
   */
  public void setRevision(Long revision) {
    if (treeModel.getCurrent() == null)
      return;

    if (CompareUtils.equalsNullSafe(treeModel.getCurrent().getRevision(), revision))
      return;

    treeModel.getCurrent().setRevision(revision);
    treeModel.getView().refresh();
    // restoreRevision calls setRevision again with the model's current revision, which stops
    // through the equality check above.
    restoreRevision();
    notifyListener();
  }

  public Handler3 getHandler() {
    return treeModel.getHandler();
  }

  public RevisionTreeModel getTreeModel() {
    return treeModel;
  }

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
    return treeModel.getCurrent() != null ? treeModel.getCurrent().getTarget() : null;
  }

  public void createDropHandler() {
    TreeDropHandler dropHandler = TreeDropHandler.create(this);
    if (dropHandler != null)
      treeModel.setDropHandler(dropHandler, dropHandler, dropHandler);
  }

  public void refresh(Handler3 handler, RepositoryPath path, Long revision, String encoding) {
    // Status is replaced on every refresh, even when there is no current node afterwards.
    status = new EncodingSettings();
    // A null encoding falls back to the configured default encoding.
    status.setEncoding(encoding != null ? encoding : context.getConfig().getDefaults().getEncoding());
    try {
      treeModel.setHandler(handler);
      if (treeModel.getCurrent() == null)
        return;

      treeModel.getCurrent().setRevision(revision);
      // A null path means the repository root.
      run(treeModel.createTask(path != null ? path : RepositoryPath.ROOT, Collections.EMPTY_SET));
    } finally {
      // The view is refreshed even on an early return or an exception, but listeners are told only
      // on normal completion.
      treeModel.getView().refresh();
    }
    notifyListener();
  }

  public void restoreRevision() {
    setRevision(treeModel.getCurrentRevision());
  }

  public Task wrapListener(Task t) {
    return new DelegatingRefreshListener(this, t);
  }

  public SessionTask2 createTask(RepositoryPath path, Collection collection) {
    // Both arguments are required; null throws before any task is created.
    Guard.requireNonNull(collection);
    Guard.requireNonNull(path);
    return treeModel.createTask(path, collection);
  }

  private void notifyListener() {
    if (listener != null)
      listener.changed(getHandler(), getRevision());
  }

  static RevisionTreeModel getTreeModelOf(RevisionPanelController controller) {
    return controller.treeModel;
  }
}
