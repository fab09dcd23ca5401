package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Whether an operation is running, and whether it has been marked done since the last reset.
 * Listeners are told of a change only when fireChanged is called.
 */
public final class BusyState {
    private final List listeners = new ArrayList();
    private boolean busy;
    private boolean done;

    public synchronized boolean isBusy() {
        return busy;
    }

    public synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized void markDone() {
        this.done = true;
    }

    public synchronized void reset() {
        this.busy = false;
        this.done = false;
    }

    public void addListener(BusyStateListener listener) {
        Guard.requireNonNull(listener);
        listeners.add(listener);
    }

    public void fireChanged(boolean busy) {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
            ((BusyStateListener) it.next()).busyStateChanged(this, busy);
        }
    }
}
