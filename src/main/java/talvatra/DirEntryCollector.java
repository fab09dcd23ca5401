/*
 * Collects every SVNDirEntry that SVNKit reports into the list given at construction, in the order
 * received.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.ISVNDirEntryHandler;
import org.tmatesoft.svn.core.SVNDirEntry;

final class DirEntryCollector implements ISVNDirEntryHandler {
    /**
     * The caller's own list, so the caller sees each addition directly.
     */
    final List entries;

    DirEntryCollector(List entries) {
        this.entries = entries;
    }

    public void handleDirEntry(SVNDirEntry entry) {
        this.entries.add(entry);
    }
}
