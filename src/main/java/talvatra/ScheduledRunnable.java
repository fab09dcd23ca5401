/*
 * Collapses repeated schedule calls into one CommandRunner.notifyAllListeners call on the Swing
 * event thread; while a run is pending, further calls are ignored.
 */
package talvatra;

import javax.swing.SwingUtilities;

final class ScheduledRunnable implements Runnable {

    private final CommandRunner target;
    private boolean scheduled;

    ScheduledRunnable(CommandRunner target) {
        this.target = target;
    }

    synchronized void schedule() {
        if (scheduled) {
            return;
        }
        scheduled = true;
        SwingUtilities.invokeLater(this);
    }

    public void run() {
        synchronized (this) {
            // The flag is cleared before notifying, so a schedule call made during notification
            // queues a new run.
            scheduled = false;
        }
        target.notifyAllListeners();
    }
}
