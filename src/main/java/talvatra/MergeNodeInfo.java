package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The revision of one node in the merge graph: its log entry, its URL, the revision it was copied
 * from (if any) and the merge sources folded into it.
 */
final class MergeNodeInfo implements RevisionedEntry {
    private final LogEntryData source;
    private final Handler3 url;
    private final RevisionItem change;
    private final long copyRevision;
    private final List sources = new ArrayList();

    MergeNodeInfo(LogEntryData source, Handler3 url, RevisionItem change, long copyRevision) {
        this.source = source;
        this.url = url;
        this.change = change;
        this.copyRevision = copyRevision;
    }

    public LogEntryData getSource() {
        return source;
    }

    public Handler3 getRevision() {
        return url;
    }

    /**
     * The revision this node was copied from, or null when it is not a copy.
     */
    public RevisionItem getChange() {
        return change;
    }

    public long getCopyRevision() {
        return copyRevision;
    }

    /**
     * True when this node's log entry adds, copies or replaces the node's URL itself: the URL is
     * (re)created in this revision.
     */
    public boolean hasChangeFlag() {
        for (Iterator i = source.getChanges().iterator(); i.hasNext();) {
            RevisionRange4 change = (RevisionRange4) i.next();
            ChangeType kind = change.getLocation();
            if (url.equals(change.getStartRevision())
                && (kind == ChangeType.ADDED || kind == ChangeType.COPIED || kind == ChangeType.REPLACED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when this node's log entry deletes the node's URL itself: the line ends here.
     */
    public boolean isMergedIntoTarget() {
        for (Iterator i = source.getChanges().iterator(); i.hasNext();) {
            RevisionRange4 change = (RevisionRange4) i.next();
            if (url.equals(change.getStartRevision()) && change.getLocation() == ChangeType.DELETED) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when this node's log entry changes something strictly below the node's URL.
     */
    public boolean isContainingRevision() {
        for (Iterator i = source.getChanges().iterator(); i.hasNext();) {
            Handler3 changed = ((RevisionRange4) i.next()).getStartRevision();
            if (url.isAncestorOf(changed) && !url.equals(changed)) {
                return true;
            }
        }
        return false;
    }

    public void addSource(RevisionEntry entry) {
        sources.add(entry);
    }

    /**
     * The merge sources, by revision.
     */
    public List getSortedItems() {
        final List sorted = new ArrayList(sources);
        Collections.sort(sorted, new Comparator() {
            public int compare(Object o1, Object o2) {
                return CompareUtils.compareLong(((RevisionEntry) o1).getRevision(), ((RevisionEntry) o2).getRevision());
            }
        });
        return sorted;
    }

    public LogEntryData getLogEntry() {
        return getSource();
    }
}
