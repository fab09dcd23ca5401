package talvatra;

/**
 * Updates the enabled state of a CopyTargetPanel when its trunk, branch, tag or other-URL choice
 * changes.
 */
class SelectionChangeHandler implements ChangeSetListener {
  final CopyTargetPanel owner;

  SelectionChangeHandler(CopyTargetPanel owner) {
    this.owner = owner;
  }

  public void onTargetChanged(ChangeEvent2 event) {
    CopyTargetPanel.refreshEnabledState(owner);
  }
}
