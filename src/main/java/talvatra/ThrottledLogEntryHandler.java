/*
 * Receives log entries in a nested stream and tracks the nesting depth. Each real entry goes to
 * onEntry with its depth, and onLevelEnd is called when a level closes. Top-level entries report
 * progress across the revision range, and an optional pause after every chillOutCycle entries
 * slows the stream down.
 */
package talvatra;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;

abstract class ThrottledLogEntryHandler implements ISVNLogEntryHandler {
    /**
     * The default of 0 turns the pause off.
     */
    private static final int chillOutCycle =
            IntegerProperty.getIntegerProperty("talvatra.logcache.refresh-chill-out-cycle", new Integer(0));
    private static final int chillOutSeconds =
            IntegerProperty.getIntegerProperty("talvatra.logcache.refresh-chill-out-seconds", new Integer(10));

    private final ProgressListener progress;
    private final long fromRevision;
    private final long toRevision;
    private final Logger2 logger;

    private long entryCount;
    private int depth = 0;

    protected abstract void onEntry(SVNLogEntry entry, int depth);

    protected abstract void onLevelEnd(int depth);

    public ThrottledLogEntryHandler(ProgressListener progress,
                                             long fromRevision, long toRevision,
                                             Logger2 logger) {
        this.progress = progress;
        this.fromRevision = fromRevision;
        this.toRevision = toRevision;
        this.logger = logger;
    }

    public final void handleLogEntry(SVNLogEntry entry) throws SVNException {
        if (logger.isDebugEnabled()) {
            // Indents the debug line by one space per depth level.
            logger.debug(Formatter2.pad("", depth, ' ') + entry.getRevision() + " (" + depth + ")");
        }

        entryCount++;

        // pause for a random time after every configured number of entries
        if (chillOutCycle > 0 && entryCount % chillOutCycle == 0) {
            try {
                // Sleeps a random time from 0 up to chillOutSeconds seconds, 10 by default; an
                // interrupt ends the handling with a cancelled SVN error.
                Thread.sleep((long) (1000 * Math.random() * chillOutSeconds));
            } catch (InterruptedException e) {
                throw new SVNException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, e));
            }
        }

        // an empty entry closes the current level of child entries
        if (entry.getRevision() == -1 && entry.getDate() == null) {
            Guard.checkCondition(depth > 0, "Empty revision received at main log entry level.");
            depth--;
            onLevelEnd(depth);
        } else {
            if (progress != null && depth == 0) {
                long revision = entry.getRevision();

                // The fraction of the range done: from 100, to 200 and revision 150 give 1 -
                // 50/100 = 0.5.
                double done = 1d - (((double) toRevision - (double) revision)
                        / ((double) toRevision - (double) fromRevision));

                progress.onValueChanged(revision, done);
            }

            onEntry(entry, depth);

            // An entry with children opens a level, which an empty entry closes later; an entry
            // without children is its own finished level at the current depth.
            if (entry.hasChildren()) {
                depth++;
            } else {
                onLevelEnd(depth);
            }
        }
    }
}
