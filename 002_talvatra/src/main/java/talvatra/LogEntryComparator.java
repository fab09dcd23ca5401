package talvatra;

import java.util.Comparator;

class LogEntryComparator
        implements Comparator {
    final LogContext context;

    LogEntryComparator(LogContext context) {
        this.context = context;
    }

    public int compareLogEntries(ChangeEntry e1, ChangeEntry e2) {
        // Newer revisions come first; the sign flips the ascending order.
        int revisionOrder = -CompareUtils.compareLong(e1.getRevision(), e2.getRevision());
        if (revisionOrder != 0) {
            return revisionOrder;
        }
        // Differing authors are ordered by name; when the authors are equal, newer timestamps come
        // first.
        if (!CompareUtils.equalsNullSafe(e1.getAuthor(), e2.getAuthor())) {
            return CompareUtils.compareNullSafe((Comparable) e1.getAuthor().getName(), (Comparable) e2.getAuthor().getName());
        }
        return -CompareUtils.compareLong(e1.getTimestamp(), e2.getTimestamp());
    }

    public int compare(Object e1, Object e2) {
        return compareLogEntries((ChangeEntry) e1, (ChangeEntry) e2);
    }
}
