/*
 * Checkable action that mirrors the auto-expand flag. It starts in the flag's current state and
 * registers itself with the command runner. When run, it writes its checked state back to the flag
 * and enables the table.
 */
package talvatra;

public final class ViewRecursivelyAction extends ConfirmableAction {
  private final FlagChange action;

  public ViewRecursivelyAction(CommandRunner tabs, FlagChange action) {
    Guard.requireNonNull(tabs);
    this.action = Guard.requireNonNull(action);

    this.setSelectable(true);
    this.setSelectedState(action.isAutoExpand());
    tabs.addTracked(this);
  }

  public void run() {
    this.action.setAutoExpand(this.isSelectedState());
    this.action.setTableEnabled(true);
  }
}
