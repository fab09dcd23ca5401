/*
 * Maps the one-character action code of an SVNKit log entry path to one of five shared constants,
 * whose toString returns the display label. New instances are created only for the constants, so
 * callers can compare by identity.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNLogEntryPath;

public final class ChangeType {
    public static final ChangeType ADDED = new ChangeType("Added");
    public static final ChangeType COPIED = new ChangeType("Copied");
    public static final ChangeType DELETED = new ChangeType("Deleted");
    public static final ChangeType REPLACED = new ChangeType("Replaced");
    public static final ChangeType MODIFIED = new ChangeType("Modified");
    private final String label;

    public static ChangeType fromLogEntry(SVNLogEntryPath entry) {
        switch (entry.getType()) {
            case 'A':
                // An added path that carries a copy-from path is reported as COPIED rather than
                // ADDED.
                if (entry.getCopyPath() != null) {
                    return COPIED;
                }

                return ADDED;
            case 'D':
                return DELETED;
            case 'M':
                return MODIFIED;
            case 'R':
                return REPLACED;
            default:
                // Any other action code fails the Guard check; null is returned only if that check
                // does not throw.
                Guard.checkCondition(false);
                return null;
        }
    }

    private ChangeType(String label) {
        this.label = label;
    }

    public String toString() {
        return this.label;
    }
}
