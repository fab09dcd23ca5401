/*
 * Fixed set of entry states with labels, derived from an SVNKit status. Files are first mapped
 * through WorkingCopyStatus2; every directory, and any file status that matches none of those
 * branches, is mapped through NodeState instead. Because the constructor is private and the
 * constants are fixed, callers can compare results with ==.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNStatus;

final class EntryStatus {
    private static final EntryStatus UNCHANGED = new EntryStatus("unchanged");
    private static final EntryStatus MODIFIED = new EntryStatus("modified");
    private static final EntryStatus ADDED = new EntryStatus("added");
    private static final EntryStatus REMOVED = new EntryStatus("removed");
    private static final EntryStatus ROOT = new EntryStatus("root");
    private static final EntryStatus UNVERSIONED = new EntryStatus("unversioned");
    public static final EntryStatus IGNORED = new EntryStatus("ignored");
    private static final EntryStatus CONFLICTED = new EntryStatus("conflicted");

    public static EntryStatus fromStatus(SVNStatus status, boolean atRoot) {
        if (status.getKind() != SVNNodeKind.DIR) {
            WorkingCopyStatus2 wcStatus = WorkingCopyStatus2.fromStatus(status);

            if (wcStatus == WorkingCopyStatus2.UNCHANGED) {
                return UNCHANGED;
            } else if (wcStatus == WorkingCopyStatus2.ADDED || wcStatus == WorkingCopyStatus2.COPIED) {
                return ADDED;
            } else if (wcStatus == WorkingCopyStatus2.DELETED) {
                return REMOVED;
            } else if (wcStatus == WorkingCopyStatus2.UNVERSIONED) {
                return UNVERSIONED;
            } else if (wcStatus == WorkingCopyStatus2.IGNORED) {
                return IGNORED;
            } else if (wcStatus == WorkingCopyStatus2.CONFLICT) {
                return CONFLICTED;
            } else if (wcStatus.isVersioned()) {
                return MODIFIED;
            }
        }

        NodeState state = NodeState.fromStatus(status);

        // Obstructed entries show as unchanged, and an unchanged or obstructed entry at the root
        // becomes ROOT instead.
        if (state == NodeState.UNCHANGED || state == NodeState.OBSTRUCTED) {
            return atRoot ? ROOT : UNCHANGED;
        } else if (state == NodeState.ADDED || state == NodeState.COPIED) {
            return ADDED;
        } else if (state == NodeState.REMOVED) {
            return REMOVED;
        } else if (state == NodeState.UNVERSIONED) {
            return UNVERSIONED;
        } else if (state == NodeState.IGNORED) {
            return IGNORED;
        } else if (state == NodeState.CONFLICT) {
            return CONFLICTED;
        } else if (state.isVisible()) {
            // States that are neither listed nor visible give null, so callers must handle a
            // missing status.
            return MODIFIED;
        } else {
            return null;
        }
    }

    private final String label;

    private EntryStatus(String label) {
        this.label = label;
    }

    public String toString() {
        return this.label;
    }

    public String getLabel() {
        return this.label;
    }
}
