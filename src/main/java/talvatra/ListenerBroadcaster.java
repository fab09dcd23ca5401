/*
 * Relays progress events from one TransactionRefresher to the option objects of its
 * ChangeSetTrackers, which are collected again on every call. A nesting counter means only the
 * outermost enter sends onStart, and only the onError that brings the count back to zero sends
 * onError, so nested runs look like one run to listeners. Every method synchronizes on the
 * refresher, so these calls serialize with any other code locking that object.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ListenerBroadcaster implements ProgressListener4 {
    private final TransactionRefresher source;
    /**
     * Counts enter calls not yet matched by onError; it is read and written only while holding the
     * refresher's lock.
     */
    private int depth;

    public ListenerBroadcaster(TransactionRefresher source) {
        this.source = source;
    }

    public void enter() {
        synchronized (source) {
            depth++;
            if (depth == 1) {
                for (Iterator it = getListeners().iterator(); it.hasNext();) {
                    ResultHandler z = (ResultHandler) it.next();
                    z.onStart();
                }
            }
        }
    }

    public void onProgress(Handler3 v, Long rev, boolean last) {
        synchronized (source) {
            for (Iterator it = getListeners().iterator(); it.hasNext();) {
                ResultHandler z = (ResultHandler) it.next();
                z.onResult(v, rev, last);
            }
        }
    }

    public void onError(Throwable e, boolean flag) {
        synchronized (source) {
            // onError also ends a run: it always decrements, but listeners hear about it only when
            // the count returns to zero.
            depth--;
            if (depth == 0) {
                for (Iterator it = getListeners().iterator(); it.hasNext();) {
                    ResultHandler z = (ResultHandler) it.next();
                    z.onError(e, flag);
                }
            }
        }
    }

    /**
     * Reports done as soon as any one listener is cancelled; with no listeners it returns false.
     */
    public boolean isDone() {
        synchronized (source) {
            for (Iterator it = getListeners().iterator(); it.hasNext();) {
                ResultHandler z = (ResultHandler) it.next();

                if (z.isCancelled()) {
                    return true;
                }
            }

            return false;
        }
    }

    public void cancelFor(ChangeSetTracker tracker) {
        synchronized (source) {
            // While a run is in progress, the given tracker's options receive onStart at once,
            // because the outer start has already been sent.
            if (depth > 0) {
                tracker.getOptions().onStart();
            }
        }
    }

    /**
     * Builds a new list on each call, so every event goes to the trackers present at that moment.
     */
    private List getListeners() {
        List list = source.getTransactions();
        List list1 = new ArrayList();

        for (Iterator it = list.iterator(); it.hasNext();) {
            ChangeSetTracker tracker = (ChangeSetTracker) it.next();
            list1.add(tracker.getOptions());
        }

        return list1;
    }
}
