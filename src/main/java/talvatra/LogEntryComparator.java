/*
 * Sorts change entries by time, newest first, then by source name when sources differ, then by
 * revision, highest first.
 */
package talvatra;

import java.util.Comparator;

class LogEntryComparator
        implements Comparator {
    final StatusCache context;

    LogEntryComparator(StatusCache context) {
        this.context = context;
    }

    public int compareLogEntries(ChangeEntry e1, ChangeEntry e2) {
        // Negation reverses the order: for times 200 and 100 the entry with 200 sorts first.
        int revisionOrder = -CompareUtils.compareLong(e1.getTime2(), e2.getTime2());
        if (revisionOrder != 0) {
            return revisionOrder;
        }
        // Differing sources are ordered by name; when the sources are equal, newer timestamps come
        // first.
        if (!CompareUtils.equalsNullSafe(e1.getSource(), e2.getSource())) {
            return CompareUtils.compareNullSafe((Comparable) e1.getSource().getName(), (Comparable) e2.getSource().getName());
        }
        return -CompareUtils.compareLong(e1.getRevision3(), e2.getRevision3());
    }

    public int compare(Object e1, Object e2) {
        return compareLogEntries((ChangeEntry) e1, (ChangeEntry) e2);
    }
}
