/*
 * Coalescing action that refreshes its status bar label every time it fires.
 */
package talvatra;

class StatusBarRefreshAction extends CoalescingAction {

    final StatusBarLabel owner;

    StatusBarRefreshAction(StatusBarLabel owner, int delay, boolean repeatOnPending) {
        super(delay, repeatOnPending);
        this.owner = owner;
    }

    public void onFire() {
        StatusBarLabel.refresh(owner);
    }
}
