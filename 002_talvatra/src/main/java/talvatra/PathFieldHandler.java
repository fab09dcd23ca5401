package talvatra;

/**
 * Updates the location shown by a CopyTargetPanel when its branch or tag name is edited.
 */
class PathFieldHandler implements ChangeSetListener {
  final CopyTargetPanel owner;

  PathFieldHandler(CopyTargetPanel owner) {
    this.owner = owner;
  }

  public void onTargetChanged(ChangeEvent2 event) {
    CopyTargetPanel.updateNameField(owner);
  }
}
