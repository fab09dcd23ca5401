package talvatra;

/**
 * Refreshes the owning panel from its selection on every target change.
 */
class ReloadListener implements ChangeSetListener {
    final CopyTargetPanel owner;

    ReloadListener(CopyTargetPanel owner) {
        this.owner = owner;
    }

    public void onTargetChanged(ChangeEvent2 target) {
        CopyTargetPanel.showSelectionDialog(owner);
    }
}
