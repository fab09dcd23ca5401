package talvatra;

/**
 * Coalescing action whose firing refreshes the tree of the owning RevisionTreeView.
 */
class DelayedOwnerAction extends CoalescingAction {

    final RevisionTreeView owner;

    DelayedOwnerAction(RevisionTreeView owner, int delay, boolean repeatOnPending) {
        super(delay, repeatOnPending);
        this.owner = owner;
    }

    protected void onFire() {
        RevisionTreeView.refreshTree(owner);
    }
}
