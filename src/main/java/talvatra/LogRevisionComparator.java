/*
 * Orders revisioned entries ascending by their log entry's revision number, boxed as Long for the
 * null-safe comparison.
 */
package talvatra;

import java.util.Comparator;

/**
 * Ordering of revisions.
 */
public final class LogRevisionComparator
        implements Comparator {
    public int compareRevisions(RevisionedEntry revision1, RevisionedEntry revision2) {
        return CompareUtils.compareNullSafe(new Long(revision1.getLogEntry().getRevision()), new Long(revision2.getLogEntry().getRevision()));
    }

    public int compare(Object obj1, Object obj2) {
        return compareRevisions((RevisionedEntry) obj1, (RevisionedEntry) obj2);
    }
}
