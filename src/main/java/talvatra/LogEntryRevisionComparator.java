package talvatra;

import java.util.Comparator;

/**
 * Orders log entries by revision, newest first when descending is set.
 */
final class LogEntryRevisionComparator implements Comparator {
    private final boolean descending;

    LogEntryRevisionComparator(boolean descending) {
        this.descending = descending;
    }

    public int compare(Object o1, Object o2) {
        int result = CompareUtils.compareLong(((LogEntryData) o1).getRevision(), ((LogEntryData) o2).getRevision());
        return descending ? -result : result;
    }
}
