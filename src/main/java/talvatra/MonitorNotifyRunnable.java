/*
 * Runnable that, when run, notifies its RefreshMonitor through RefreshMonitor.notifyOf.
 */
package talvatra;

class MonitorNotifyRunnable implements Runnable {
    final RefreshMonitor owner;

    MonitorNotifyRunnable(RefreshMonitor monitor) {
        owner = monitor;
    }

    public void run() {
        RefreshMonitor.notifyOf(owner);
    }
}
