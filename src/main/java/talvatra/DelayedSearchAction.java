package talvatra;

/**
 * Runs the owner's query again once the search text has stopped changing for the delay.
 */
class DelayedSearchAction extends CoalescingAction {
    final OwnerPanel owner;

    DelayedSearchAction(OwnerPanel owner, int delay, boolean repeatOnPending) {
        super(delay, repeatOnPending);
        this.owner = owner;
    }

    protected void onFire() {
        owner.refreshSelection();
    }
}
