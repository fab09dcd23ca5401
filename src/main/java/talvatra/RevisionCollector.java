/*
 * Appends each received log entry's revision, boxed as a Long, to the list given at construction,
 * in the order the entries arrive.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Collects the revision numbers of the handled log entries.
 */
class RevisionCollector implements ISVNLogEntryHandler {

    final List        revisions;
    final MergedRevisionList   owner;

    RevisionCollector(MergedRevisionList owner, List revisions) {
        this.owner     = owner;
        this.revisions = revisions;
    }

    public void handleLogEntry(SVNLogEntry entry) {
        revisions.add(new Long(entry.getRevision()));
    }

}
