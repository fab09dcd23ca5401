/*
 * Tree of nodes, each tied to a property key (null for the root), that records entries and queues
 * each new entry in a pending list until a caller drains it. Every method locks the node it is
 * called on. hasChanges and findOrAddChild walk the children list while holding that lock.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Node holding recorded entries, entries not yet fetched and child nodes.
 */
public final class HistoryNode {
    private final PropertyKey node;
    private final List entries;
    private final List pending;
    private final List children;
    private int eventCount;

    public static HistoryNode createRoot() {
        return new HistoryNode(null);
    }

    private HistoryNode(PropertyKey node) {
        this.node = node;
        this.entries = new ArrayList();
        this.pending = new ArrayList();
        this.children = new ArrayList();
    }

    public synchronized PropertyKey getNode() {
        return this.node;
    }

    /**
     * Returns a copy and empties the queue, so each pending entry is handed out by one drain only.
     */
    public synchronized List drainPending() {
        List pendingCopy = new ArrayList(this.pending);
        this.pending.clear();
        return pendingCopy;
    }

    /**
     * Returns an unmodifiable view of the live list, not a snapshot, so later child additions show
     * through it.
     */
    public synchronized List getChildren() {
        return Collections.unmodifiableList(this.children);
    }

    public synchronized int getEventCount() {
        return this.eventCount;
    }

    public synchronized List getEntries() {
        return Collections.unmodifiableList(this.entries);
    }

    /**
     * True when this node's key is enabled or any descendant's key is. The root, whose key is
     * null, depends on its children only.
     */
    public synchronized boolean hasChanges() {
        if (this.node != null && this.node.isEnabled()) {
            return true;
        }

        for (Iterator it = this.children.iterator(); it.hasNext();) {
            if (((HistoryNode) it.next()).hasChanges()) {
                return true;
            }
        }

        return false;
    }

    public synchronized int getEntryCount() {
        return this.entries.size();
    }

    public synchronized void addEntry(ItemMetadata change, String revision) {
        // Counts every added entry, including those added once the list is at its cap.
        ++this.eventCount;
        NamedInfo entry = new NamedInfo(change, revision);
        this.entries.add(entry);

        // The recorded list is held to at most 100 elements, while the pending queue has no such
        // cap.
        while (this.entries.size() > 100) {
            this.entries.remove(this.entries.size() - 1);
        }

        this.pending.add(entry);
    }

    public synchronized HistoryNode findOrAddChild(PropertyKey node) {
        for (Iterator it = this.children.iterator(); it.hasNext();) {
            HistoryNode child = (HistoryNode) it.next();
            // Children are matched by equals on their key, so findOrAddChild keeps one child per
            // distinct key.
            if (child.getNode().equals(node)) {
                return child;
            }
        }

        HistoryNode child = new HistoryNode(node);
        this.children.add(child);
        return child;
    }
}
