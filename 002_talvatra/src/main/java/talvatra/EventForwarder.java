package talvatra;

class EventForwarder implements Command {
    final EventOwner owner;

    EventForwarder(EventOwner owner) {
        this.owner = owner;
    }

    /**
     * Passes the auto-refresh delay from the settings, in seconds, to the owner.
     */
    public void handleEvent(ApplicationSettings settings) {
        EventOwner.applyRefresh(owner, settings.getAutomaticRefreshDelaySecs());
    }

    public void handleEvent(Object settings) {
        handleEvent((ApplicationSettings) settings);
    }
}
