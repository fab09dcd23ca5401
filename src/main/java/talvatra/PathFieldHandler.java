package talvatra;

/**
 * Refreshes the owning panel from its selection on every target change.
 */
class PathFieldHandler implements ChangeSetListener {
    final CopyTargetPanel owner;

    PathFieldHandler(CopyTargetPanel owner) {
        this.owner = owner;
    }

    public void onTargetChanged(ChangeEvent2 target) {
        CopyTargetPanel.updateNameField(owner);
    }
}
