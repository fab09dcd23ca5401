/*
 * Action that asks for a target path and a recursive flag in a panel, then runs a
 * directory-creation operation on the single selected item. create returns null while the current
 * license is not valid.
 */
package talvatra;

public final class CreateDirectoryAction extends ConditionalAction {

  public static CreateDirectoryAction create(ViewContext cx) {
    if(!License.getCurrent().isValid()) {
      return null;
    }
    return new CreateDirectoryAction(cx);
  }

  private CreateDirectoryAction(ViewContext cx) {
    super(cx);
    cx.runCommand(this);
  }

  private SelectFilePanel checker;

  /**
   * Enabled only when the event's selection accepts the create operation's allowed kinds.
   */
  protected boolean matches(SelectionState2 s, Event jl) {
    return jl.canApplyToAll(CreateDirectoryOperation.ALLOWED_OPERATIONS, true);
  }

  protected void processWithChange(ViewContext cx, SelectionState2 s) {
    // Any call here fails the guard.
    Guard.checkCondition(false);
  }

  protected void processWithProperty(ViewContext cx, Event jl) {
    final ActionSource r = cx.getWorkspace().getActionSource();
    // The panel is built on first use and reused on later invocations.
    if(checker == null) {
      checker = new SelectFilePanel(r);
    }
    // If the dialog is cancelled, the action ends without running anything.
    if(!MessageDialogs.showDialog(checker, r)) {
      return;
    }

    RepositoryPath target = checker.getSelectedTarget();
    boolean recursive = checker.isRecursive();

    Fetcher selection = jl.getSingleSelection();
    Operations.execute(
      cx.getWorkspace(),
      new CreateDirectoryOperation(selection.getSource2(), target, recursive),
      createTitle());
  }

  private static ContextMenuProvider createTitle() {
    return CommandSpec.named("Create Directory");
  }
}
