/*
 * Pairs a Handler3 node with optional log data and exposes the log fields, each null when the log
 * data is missing. Name, order, hash and equality depend only on the revision number, so two
 * entries with the same revision are equal even with different nodes. An entry without log data
 * sorts before all others and equals only another entry without log data.
 */
package talvatra;

import java.util.Date;

final class LogEntry2 implements Rankable, RevisionedEntry {
    private final Handler3 node;
    private final LogEntryData revision;

    public LogEntry2(Handler3 node, LogEntryData revision) {
        this.node = node;
        this.revision = revision;
    }

    /**
     * Returns the node, not the log data.
     */
    public Handler3 getRevision() {
        return this.node;
    }

    public LogEntryData getSource() {
        return this.revision;
    }

    public LogEntryData getLogEntry() {
        return this.revision;
    }

    public String getName() {
        return this.revision != null ? String.valueOf(this.revision.getRevision()) : "";
    }

    public int compareRevision(LogEntry2 m) {
        if (this.revision == null) {
            return m.revision == null ? 0 : -1;
        } else if (m.revision == null) {
            return 1;
        }
        return CompareUtils.compareLong(this.revision.getRevision(), m.revision.getRevision());
    }

    public int hashCode() {
        if (this.revision == null) {
            return 0;
        }

        // Revision numbers above Integer.MAX_VALUE wrap by remainder, so 2147483650 hashes to 3;
        // equal revisions always give equal hashes, matching equals.
        return (int) (this.revision.getRevision() % (long) Integer.MAX_VALUE);
    }

    public boolean equals(Object other) {
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        return CompareUtils.equalsNullSafe(
                (this.revision != null) ? new Long(this.revision.getRevision()) : null,
                (((LogEntry2) other).revision != null) ? new Long(((LogEntry2) other).revision.getRevision()) : null);
    }

    public String toString() {
        // Missing log data prints as -1, followed by the identity tag.
        return new StringBuffer().append(this.revision != null ? this.revision.getRevision() : -1L).append(DebugDump.identityTag(this)).toString();
    }

    public Long getRevisionNumber() {
        return this.revision != null ? new Long(this.revision.getRevision()) : null;
    }

    public String getAuthor() {
        return this.revision != null ? this.revision.getAuthor() : null;
    }

    public Date getDate() {
        return this.revision != null ? this.revision.getDate() : null;
    }

    public String getMessage() {
        return this.revision != null ? this.revision.getMessage() : null;
    }

    /**
     * Any argument that is not a LogEntry2 fails the cast.
     */
    public int compareTo(Object other) {
        return compareRevision((LogEntry2) other);
    }
}
