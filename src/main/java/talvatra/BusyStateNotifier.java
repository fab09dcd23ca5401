package talvatra;

/**
 * Tells the listeners of a progress handler's busy state of a change, and enables the cancel
 * action while busy; runs on the event dispatch thread.
 */
final class BusyStateNotifier implements Runnable {
    final ProgressHandler owner;
    final boolean busy;

    BusyStateNotifier(ProgressHandler owner, boolean busy) {
        this.owner = owner;
        this.busy = busy;
    }

    public void run() {
        owner.getCancelAction().setEnabled(busy);
        ProgressHandler.getBusyState(owner).fireChanged(busy);
    }
}
