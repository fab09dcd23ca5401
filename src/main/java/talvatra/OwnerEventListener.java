/*
 * On each target change, refreshes the owner panel first and then schedules its current model.
 */
package talvatra;

class OwnerEventListener implements ChangeSetListener {
    final OwnerPanel owner;

    OwnerEventListener(OwnerPanel owner) {
        this.owner = owner;
    }

    public void onTargetChanged(ChangeEvent2 event) {
        OwnerPanel.refresh(owner);
        OwnerPanel.getCurrentModel(owner).schedule();
    }
}
