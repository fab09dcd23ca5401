/*
 * On every event it calls RegexOptionAction.syncAfterChange for its owner.
 */
package talvatra;

class RegexOptionSyncObserver implements Command {
    final RegexOptionAction owner;

    RegexOptionSyncObserver(RegexOptionAction owner) {
        this.owner = owner;
    }

    public void onEvent(OwnerPanel view) {
        RegexOptionAction.syncAfterChange(owner);
    }

    /**
     * The cast to OwnerPanel throws for any other type, even though onEvent ignores the view.
     */
    public void handleObject(Object obj) {
        onEvent((OwnerPanel) obj);
    }
}
