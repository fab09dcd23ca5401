package talvatra;

/**
 * Coalescing action whose firing refreshes the owning StatusBarLabel.
 */
class DelegatingAction4 extends CoalescingAction {

    final StatusBarLabel owner;

    DelegatingAction4(StatusBarLabel owner, int delay, boolean repeatOnPending) {
        super(delay, repeatOnPending);
        this.owner = owner;
    }

    public void onFire() {
        StatusBarLabel.refresh(owner);
    }
}
