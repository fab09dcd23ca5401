package talvatra;

import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Implements a handler which figures out the first revision in which a given
 * location inside the given {@link Handler3} existed.
 */
final class RevisionSearchHandler implements ISVNLogEntryHandler {

    private final Handler3 start;
    private final Handler3 end;
    /**
     * For reporting progress.
     */
    private final MessageSink reporter;


    /** The current best result. */
    private RevisionItem bestRevision;
    /** Whether the result is definite. */
    private boolean done;


    /**
     * Creates a new instance.
     *
     * @param first     Where to start. Must be covered by {@code end}.
     * @param start     The start location. Must not be {@code null}.
     * @param end       The repository location. Must not be {@code null}, must cover {@code first}.
     * @param reporter  For reporting progress. Must not be {@code null}.
     */
    public RevisionSearchHandler(Handler3 first, Handler3 start,
                                 Handler3 end, MessageSink reporter) {
        Guard.requireNonNull(first);
        Guard.requireNonNull(start);
        Guard.requireNonNull(end);
        Guard.requireNonNull(reporter);
        // The first location must lie inside the end location's range.
        Guard.checkCondition(end.covers(first));

        this.start = start;
        this.end = end;
        this.reporter = reporter;

        // Initialize first result with HEAD revision in case we can't find a better one
        bestRevision = new RevisionItem(first, Long.MAX_VALUE);
    }


    public void handleLogEntry(SVNLogEntry logEntry) {
        LogEntryData entry = new LogEntryData(logEntry, start);
        long currentRevision = entry.getRevision();

        // Progress is reported even after the result is final.
        reporter.report(Messages.withEllipsis("Analyzing revision " + currentRevision));

        if (done) {
            return;
        }

        // Log entries must come in descending revision order once a real revision is known.
        Guard.checkCondition(!(bestRevision.getRevision() != Long.MAX_VALUE
                && currentRevision > bestRevision.getRevision()));
        // Revision 0 ends the search at the start location.
        if (currentRevision == 0) {
            // We reached revision 0, so best path is the beginning of current revision
            bestRevision = new RevisionItem(start, 0L);
            done = true;
            return;
        }

        // Find matching repository path (if any)
        RevisionRange4 item = null;
        List items = entry.getChangedPaths();
        for (Iterator i = items.iterator(); i.hasNext();) {
            RevisionRange4 p = (RevisionRange4) i.next();
            // Matches only the location currently being followed, which may have moved through
            // earlier copies.
            if (p.getStartRevision().equals(bestRevision.getPath())) {
                item = p;
                break;
            }
        }

        // An add marks the first revision, so the search ends here.
        if (item != null && item.getLocation() == ChangeType.ADDED) {
            // The path was added in this revision

            // We were here in the last revision, thus currentRevision can only be
            // the first revision.
            bestRevision = new RevisionItem(bestRevision.getRef(), currentRevision);
            done = true;
            return;
        }

        // Path was either not changed or modified => look for copies

        CopyPathMapper pathMapper = new CopyPathMapper(entry);
        // Follows the location back through a copy in this revision, if there is one.
        RevisionItem bestSpec = pathMapper.resolve(bestRevision.getRef());

        if (bestSpec != null) {
            // Revision spec which is "best" in this revision

            if (!end.isAncestorOf(bestSpec.getPath())) {
                // Best revision contains a location outside of our range => stop at this revision
                done = true;
                bestRevision = new RevisionItem(bestRevision.getRef(), currentRevision);
                return;
            }
            bestRevision = bestSpec;
        } else if (item != null && currentRevision < bestRevision.getRevision()) {
            // Path was modified, but no node copies happened at all
            bestRevision = new RevisionItem(bestRevision.getRef(), currentRevision);
        }
    }   // handleLogEntry




    /**
     * Returns the result of this search.
     *
     * @return The result of this search or {@code null} if no definite result has been found.
     */
    public RevisionItem getResult() {
        // Returns null until the search has ended, either by an add, an out-of-range copy or
        // revision 0.
        if (!done) {
            return null;
        }

        return bestRevision;
    }

}   // RevisionSearchHandler
