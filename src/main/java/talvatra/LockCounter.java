package talvatra;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class to use for a (re-entrant) flag representing the status of
 * a long running operation.
 */
public class LockCounter {
    private final Runnable task;

    /**
     * Listeners are held weakly, so registering does not keep them alive. Cleared references are
     * pruned while notifying.
     */
    private List listeners;
    private int lockCount;
    private boolean pending;

    /**
     * Default constructor.
     */
    public LockCounter() {
        this(null);
    }

    /**
     * Creates a lock counter that runs the given task when unlocked.
     *
     * @param task the task to run, may be null.
     */
    public LockCounter(Runnable task) {
        this.task = task;
    }

    public final synchronized boolean isLocked() {
        return lockCount > 0;
    }

    public final synchronized boolean runIfUnlocked() {
        if (lockCount == 0) {
            try {
                runGuarded();
            } finally {
                notifyListeners(false);
            }
            return true;
        } else {
            pending = true;
            return false;
        }
    }

    public final synchronized boolean isPending() {
        return pending;
    }

    public final synchronized void addListener(LockListener t) {
        if (listeners == null) {
            listeners = new ArrayList();
        }

        listeners.add(new WeakReference(t));
    }

    /**
     * Listeners are notified only on the change from 0 to 1. Nested lock calls only count.
     */
    public final synchronized void lock() {
        lockCount++;

        if (lockCount == 1) {
            notifyListeners(true);
        }
    }

    /**
     * Returns false while outer holders still keep the lock. On the last release, a pending task
     * runs before listeners hear about the unlock.
     */
    public final synchronized boolean unlock() {
        if (!releaseLock()) {
            return false;
        }

        if (isPending()) {
            runGuarded();
        }

        notifyListeners(false);
        return true;
    }

    /**
     * Runs the task; subclasses may override this instead of passing a Runnable
     * to the constructor.
     */
    protected void runTask() {
        if (task != null) {
            task.run();
        }
    }

    private void notifyListeners(boolean locked) {
        if (listeners == null) {
            return;
        }

        // Iterates over a copy, so removing cleared references and re-entrant listener calls
        // cannot disturb the loop.
        Iterator elements = new ArrayList(listeners).iterator();
        while (elements.hasNext()) {
            WeakReference reference = (WeakReference) elements.next();
            LockListener t = (LockListener) reference.get();
            if (t == null) {
                listeners.remove(reference);
            } else {
                t.handleChange(this, locked);
            }
        }

    }

    private boolean releaseLock() {
        if (lockCount == 0) {
            Guard.logError("Lock too much opened!");
            return true;
        }

        lockCount--;
        return lockCount <= 0;
    }

    /**
     * The task runs with the count raised, so a runIfUnlocked call made during it marks the task
     * pending instead of running it again re-entrantly.
     */
    private void runGuarded() {
        lock();

        try {
            runTask();
        } finally {
            releaseLock();
            pending = false;
        }
    }
}
