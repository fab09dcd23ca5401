/*
 * Collects, from Subversion log entries, the copies made from the target path into direct children
 * of a branch, keyed by the revision they were copied from. handleLogEntry wraps each entry
 * against the repository root and fills the caller's map in place; once an entry shows the branch
 * itself copied from a different path, the done flag turns every later entry into a no-op.
 */
package talvatra;

import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

final class BranchLogCollector implements ISVNLogEntryHandler {

    //~ Instance fields --------------------------------------------------------

    private final Handler3 rootUrl;

    private final Handler3 branchUrl;

    private final Handler3 targetUrl;

    /**
     * Set once the branch's own copy origin is seen and never reset, so a collector serves a
     * single log run.
     */
    private boolean done;

    private final Map entriesByRevision;

    //~ Constructors -----------------------------------------------------------

    public BranchLogCollector(Handler3 rootUrl, Handler3 branchUrl,
        Handler3 targetUrl, Map entriesByRevision) {

        Guard.requireNonNull(rootUrl);
        Guard.requireNonNull(branchUrl);
        Guard.requireNonNull(targetUrl);
        Guard.requireNonNull(entriesByRevision);

        this.rootUrl = rootUrl;
        this.branchUrl = branchUrl;
        this.targetUrl = targetUrl;
        this.entriesByRevision = entriesByRevision;
    }

    //~ Methods ----------------------------------------------------------------

    public void handleLogEntry(SVNLogEntry logEntry) {

        if (done) {
            return;
        }

        LogEntryData entry = new LogEntryData(logEntry, rootUrl);

        for (Iterator iterator = entry.getChangedPaths().iterator(); iterator.hasNext();) {
            RevisionRange4 log = (RevisionRange4) iterator.next();

            // Once the branch was copied from another path, we stop collecting log entries.
            //
            if (log.getPath().equals(branchUrl)
                && log.getCopyFromPath() != null
                && !log.getCopyFromPath().equals(branchUrl)) {

                // Stops at the revision where the branch was created from another path; changed
                // paths already handled from this same entry stay recorded.
                done = true;
                return;
            }

            Handler3 source = log.getCopyFromPath();

            if (source == null) {
                continue;
            }

            Handler3 destUrl = log.getPath();

            // Collect copies from the target into the branch.
            //
            if (destUrl.parent().equals(branchUrl)
                && targetUrl.isAncestorOf(source)) {

                // Keyed by the copy-from revision as a Long: one holder per revision is built from
                // the first entry seen, and a later copy with the same source revision only
                // replaces the name with the destination's last path segment.
                long revision = log.getCopyFromRevision();
                NamedModelHolder existing = (NamedModelHolder) entriesByRevision.get(new
                    Long(revision));

                if (existing == null) {
                    existing = new NamedModelHolder(entry);
                    entriesByRevision.put(new Long(revision),
                        existing);
                }

                existing.setName(destUrl.getName());
            }
        }
    }
}
