/*
 * Context action that locks the selected items. It applies only when the selection contains
 * nothing but LockTask's default lock names. processWithChange shows a lock options dialog; once
 * confirmed, it builds a LockTask from the comment, the steal flag and the item names and runs it
 * as the "Lock" operation. The property-event path throws, because this action does not expect it.
 */
package talvatra;

import java.util.List;

public final class LockAction extends ConditionalAction {

  private final RevisionSource model;
  private PanelView lockOptions;

  public LockAction(final ViewContext context, final RevisionSource model) {
    super(context);

    this.model = model;

    this.setIcon(Filter.getLockIcon());

    context.runCommand(this);
  }

  protected boolean matches(final SelectionState2 selection, final Event event) {
    return selection.containsOnly(LockTask.defaultLockNames);
  }

  protected void processWithChange(final ViewContext context, final SelectionState2 selection) {
    final ModelSource workspace = context.getWorkspace();
    final ActionSource r = workspace.getSettings();
    // The options view is created on first use and then reused, so the same view object, with its
    // state, is shown each time.
    if (lockOptions == null) {
      lockOptions = new PanelView(model, r);
    }
    // Cancelling the dialog ends the action before any task is created.
    if (!MessageDialogs.confirm(lockOptions, r)) {
      return;
    }

    // getComment supplies the lock comment and isDirty supplies the steal-lock flag.
    final String comment = lockOptions.getComment();
    final boolean stealLock = lockOptions.isDirty();
    final List snapshots = EntryUtil.collectNames(selection.getItems());

    final CommandHandler refresh = new LockTask(snapshots, comment, stealLock, context.getWorkspace().getSettings(), context.getWorkspace());
    final CommandSpec operation = CommandSpec.named("Lock");

    Operations.execute(workspace, refresh, operation);
  }

  protected void processWithProperty(final ViewContext context, final Event event) {
    throw new UnexpectedStateException();
  }
}
