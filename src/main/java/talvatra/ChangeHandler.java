/*
 * Conditional action that fires when the event is single-selectable or when the selection holds
 * one item in group C. It then looks up that node's kind against the workspace through
 * RepositoryLookupTask, reporting to a CopyWcUrlListener. The constructor registers the handler
 * with the view context through runCommand.
 */
package talvatra;

public final class ChangeHandler extends ConditionalAction {
  private final ServiceContext taskProcessor;

  private ProjectPanel2 urlCopier;

  public ChangeHandler(ViewContext context, ServiceContext taskProcessor) {
    super(context);
    this.taskProcessor = taskProcessor;

    context.runCommand(this);
  }

  protected boolean matches(SelectionState2 changes, Event event) {
    boolean valueChanged = event.isSingleSelectable(true);
    // The selection path needs both conditions: exactly one item, and that item in group C.
    boolean copied = changes.isSingle() && changes.isGroupC();

    return valueChanged || copied;
  }

  protected void processWithChange(ViewContext context, SelectionState2 changes) {
    ChangeItem changeItem = changes.getSingleItem();

    Guard.requireNonNull(changeItem);

    process(context, changeItem);
  }

  protected void processWithProperty(ViewContext context, Event event) {
    process(context, event.getNode());
  }

  private void process(ViewContext context, Node node) {
    ModelSource workspace = context.getWorkspace();
    ActionSource actionSource = workspace.getActionSource();

    // The panel is built only on the first process call and reused afterwards, even if a later
    // context has a different workspace; getCache hands that same instance out.
    if (urlCopier == null) {
      this.urlCopier = new ProjectPanel2(workspace.getRepository2(), taskProcessor, actionSource);
    }

    RepositoryLookupTask.run(new CopyWcUrlListener(this, node, actionSource, workspace), node.getKind(), context.getWorkspace());
  }

  static ProjectPanel2 getCache(ChangeHandler handler) {
    return handler.urlCopier;
  }
}
