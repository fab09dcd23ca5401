/*
 * Passes the automatic refresh delay, in seconds, from received settings to the owner;
 * handleObject casts its argument to ApplicationSettings first.
 */
package talvatra;

class EventForwarder implements Command {
    final TransactionRefresher owner;

    EventForwarder(TransactionRefresher owner) {
        this.owner = owner;
    }

    public void handleEvent(ApplicationSettings settings) {
        TransactionRefresher.applyRefresh(owner, settings.getAutomaticRefreshDelaySecs());
    }

    public void handleObject(Object settings) {
        handleEvent((ApplicationSettings) settings);
    }
}
