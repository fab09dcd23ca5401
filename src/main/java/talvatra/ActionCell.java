/*
 * A toggle-style action for one BranchTagMode that joins a SelectionGroup, and when run becomes
 * the group's only selected member and refreshes the owner's actions.
 */
package talvatra;

final class ActionCell extends ConfirmableAction {
  private final SplitTreeTablePanel owner;
  private final SelectionGroup worker;

  public ActionCell(BranchTagMode mode, SplitTreeTablePanel owner, SelectionGroup worker) {
    this.owner = owner;
    this.worker = worker;

    setName(mode.getName());
    setShortDescription(mode.getDescription());
    setSelectable(true);
    // Each new cell starts selected; it only becomes the sole selection once run calls
    // selectExclusively.
    setSelected(true);

    worker.add(this);
  }

  public void run() {
    worker.selectExclusively(this);
    owner.updateActionStates();
  }
}
