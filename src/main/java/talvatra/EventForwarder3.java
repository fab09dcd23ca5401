package talvatra;

class EventForwarder3 implements Command {
    final RegexOptionAction owner;

    EventForwarder3(RegexOptionAction owner) {
        this.owner = owner;
    }

    public void onEvent(OwnerPanel view) {
        RegexOptionAction.syncAfterChange(owner);
    }

    /**
     * The argument must be a FilteredTreeView; otherwise ClassCastException.
     */
    public void handleObject(Object obj) {
        onEvent((OwnerPanel) obj);
    }
}
