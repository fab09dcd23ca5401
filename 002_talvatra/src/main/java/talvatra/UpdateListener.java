package talvatra;

/**
 * Updates the owner's enabled state on every target change.
 */
class UpdateListener implements ChangeSetListener {
    final CopyTargetPanel owner;

    UpdateListener(CopyTargetPanel owner) {
        this.owner = owner;
    }

    public void onTargetChanged(ChangeEvent2 target) {
        CopyTargetPanel.refreshEnabledState(owner);
    }
}
