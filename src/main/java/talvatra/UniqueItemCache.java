/*
 * Interns log entries so that equal entries share a single instance. Entries are grouped by
 * author, and within a group an entry matches when its repository's revision number is equal.
 */
package talvatra;

import java.util.Iterator;
import java.util.Set;

/**
 * Keep all LogRevisions unique.
 */
final class UniqueItemCache {
    private final MultiValueMap index = new MultiValueMap();

    public UniqueItemCache() {
    }

    /**
     * @param entry perhaps denormalized logrevision
     * @return a new or a previous logentry
     */
    public LogEntry intern(LogEntry entry) {
        // Returns the first stored entry with the same author whose revision number is equal, with
        // two nulls counting as equal. Otherwise it stores the given entry and returns it, so an
        // entry by the same author with a new revision is added next to the existing one.
        final Set entries = index.getValues(entry.getAuthor());
        for (Iterator i = entries.iterator(); i.hasNext();) {
            final LogEntry v = (LogEntry) i.next();
            if (CompareUtils.equalsNullSafe(
                    ((LogEntry2) v.getRepository()).getRevisionNumber(),
                    ((LogEntry2) entry.getRepository()).getRevisionNumber()
            )) {
                return v;
            }
        }
        index.addValue(entry.getAuthor(), entry);
        return entry;
    }
}
