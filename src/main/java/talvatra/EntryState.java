/*
 * Snapshot of an SVNEntry's deleted and absent flags, lock token and depth. Each value is read
 * once in the constructor into a final field, and the getters return those stored values.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.internal.wc.admin.SVNEntry;

public final class EntryState {
    private final boolean deleted;
    private final boolean absent;
    private final String lockToken;
    private final SVNDepth depth;

    public EntryState(SVNEntry entry) {
        deleted = entry.isDeleted();
        absent = entry.isAbsent();
        lockToken = entry.getLockToken();
        depth = entry.getDepth();
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isAbsent() {
        return absent;
    }

    public String getLockToken() {
        return lockToken;
    }

    public SVNDepth getDepth() {
        return depth;
    }
}
