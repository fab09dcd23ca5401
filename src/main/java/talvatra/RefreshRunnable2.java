package talvatra;

class RefreshRunnable2 implements Runnable {
    final RefreshMonitor owner;

    RefreshRunnable2(RefreshMonitor monitor) {
        owner = monitor;
    }

    /**
     * Wraps RefreshMonitor.notifyOf as a Runnable for the given monitor.
     */
    public void run() {
        RefreshMonitor.notifyOf(owner);
    }
}
