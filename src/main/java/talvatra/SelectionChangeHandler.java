package talvatra;

/**
 * Updates the owner's enabled state on every target change.
 */
class SelectionChangeHandler implements ChangeSetListener {
    final CopyTargetPanel owner;

    SelectionChangeHandler(CopyTargetPanel owner) {
        this.owner = owner;
    }

    public void onTargetChanged(ChangeEvent2 target) {
        CopyTargetPanel.refreshEnabledState(owner);
    }
}
