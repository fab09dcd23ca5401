/*
 * Ties a BaseComponent action to a table selection: it is enabled when
 * ReferenceOwner.hasDistinctCommands accepts the selected items, and when performed it passes
 * those items to the owner's assignAccelerator.
 */
package talvatra;

class EntryAdapter extends BaseComponent {
  final ReferenceOwner owner;

  EntryAdapter(ReferenceOwner owner, TableSelectionTracker tracker) {
    super(tracker);
    this.owner = owner;
  }

  protected boolean matches(TableSelectionTracker tracker) {
    return ReferenceOwner.hasDistinctCommands(tracker.getSelectedItems());
  }

  protected void apply(TableSelectionTracker tracker) {
    this.owner.assignAccelerator(tracker.getSelectedItems());
  }

  /**
   * Both entry points cast the change to TableSelectionTracker, so any other ChangeBase fails with
   * a ClassCastException.
   */
  protected void perform(ChangeBase change) {
    apply((TableSelectionTracker) change);
  }

  protected boolean isEnabledFor(ChangeBase change) {
    return matches((TableSelectionTracker) change);
  }
}
