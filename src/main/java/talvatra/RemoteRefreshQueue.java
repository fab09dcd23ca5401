/*
 * Queues nodes for remote state refresh and scans them in batches. enqueue merges new entries into
 * a pending set and wakes threads waiting on this object. isRunning moves the next entry into
 * current and must return true before run. run scans that entry and keeps dequeuing until nothing
 * is left, holding the node's lock the whole time, then checks lock support. dequeue skips
 * force-flagged entries at the front of its window and drops them.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RemoteRefreshQueue implements RefreshJob {
    private static final Logger2 log = LoggerFactory2.lookupService("talvatra.refresh.remote");

    private final ScanSettings options;

    /**
     * Entries waiting to be scanned; only touched inside methods synchronized on this object.
     */
    private Callbacks pending;
    private NodeOptions current;

    public RemoteRefreshQueue(ScanSettings options) {
        this.options = options;
    }

    public synchronized boolean isRunning() {
        current = dequeue();
        return current != null;
    }

    public void run(WorkingCopyState state, Context m, ClientHolder clients, StatusBar k, CancelToken cancelToken) throws SVNException {
        // Fails when isRunning has not first set current.
        Guard.requireNonNull(current);

        RemoteStateScanner scanner = new RemoteStateScanner(state.getNode(), m);

        boolean d = options.isRemoteStateScanExternals();
        boolean e = options.isRemoteStateScanLocks();

        try {
            k.setStatus(null, null);
            log.trace(new StringBuffer().append("Remote refreshing ").append(current).append(" (scanExternals=").append(d).
                    append(",scanLocks=").append(e).append(")").toString());
            synchronized (state.getNode().getLock()) {
                while (current != null) {
                    scanner.scanRemoteStates(current, clients, cancelToken, state.getErrors(), d, e, new LogWriter(k));
                    current = dequeue();
                }
            }
            RemoteStateRefresh.checkLockSupport(scanner, options);
        } finally {
            // The state is reported as changed even when scanning throws.
            state.fireChanged();
        }
    }

    public synchronized void enqueue(Callbacks o) {
        if (pending == null) {
            pending = new Callbacks();
        }
        pending.addAll(o.getEntries());
        // Wakes any thread waiting on this queue's monitor now that entries are pending.
        notifyAll();
    }

    private synchronized NodeOptions dequeue() {
        if (pending == null || pending.isEmpty()) {
            return null;
        }
        List list = new ArrayList(pending.getLimitedEntries(10));
        NodeOptions next = null;

        // Looks at a window of up to 10 entries and takes the first one that is not forced. For
        // [F1, A, B] with F1 forced, it returns A and leaves [B] pending. For [F1, F2], both are
        // consumed, null is returned and nothing stays pending.
        while ((next == null || next.isForce()) && !list.isEmpty()) {
            next = (NodeOptions) list.remove(0);
        }
        if (next != null && next.isForce()) {
            next = null;
        }

        pending = new Callbacks();

        for (Iterator it = list.iterator(); it.hasNext();) {
            NodeOptions entry = (NodeOptions) it.next();
            pending.add(entry);
        }

        return next;
    }
}
