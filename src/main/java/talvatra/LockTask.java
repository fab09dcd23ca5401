/*
 * Locks a list of working-copy files through the SVN client and reports those that failed. execute
 * sorts and resolves the paths, runs one lock call with a collector that records failures, and
 * only when something failed refreshes the target's working-copy state and queues a prompt on the
 * event thread. The static getters hand the owner and the failure text to other classes in the
 * package.
 */
package talvatra;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

public final class LockTask implements CommandHandler {
    public static final Set defaultLockNames = new HashSet(WorkingCopyStatus2.ADDED_OR_COPIED);
    public static final Set emptySet = new HashSet();

    private final List files;
    private final String lockComment;
    private final boolean stealLocks;
    private final ActionSource owner;
    private final ModelSource refreshTarget;

    public LockTask(final List files, final String lockComment, final boolean stealLocks, final ActionSource owner, final ModelSource refreshTarget) {
        this.files = files;
        this.lockComment = lockComment;
        this.stealLocks = stealLocks;
        this.owner = owner;
        this.refreshTarget = refreshTarget;
    }

    public void execute(final Context context, final ClientHolder clientHolder, final ChangeObserver changeObserver, final Callbacks copyOptions, final DoubleValueListener progressMonitor, final CancelToken cancelToken) throws SVNException {
        logger.debug("Locking " + files + " (stealLocks=" + stealLocks + ")");

        // The resolved, sorted list shadows the field and is what becomes the File array passed to
        // doLock.
        final List files = EntryUtil.sortAndResolvePaths(context, this.files);

        // The collector is given the observer's event handler for this progress monitor and
        // gathers the paths whose lock fails.
        final LockFailureCollector collector = new LockFailureCollector(context, changeObserver.createEventHandler(progressMonitor, true));
        clientHolder.createWCClient(collector).doLock((File [])files.toArray(new File[files.size()]), stealLocks, lockComment);

        final List failures = collector.getLockFailures();
        // With no failures nothing is refreshed and no prompt is shown.
        if (failures.isEmpty()) return;

        refresh(refreshTarget);

        // The prompt is queued on the event thread rather than shown from within this call.
        EdtCheck.runLaterOnEdt(new LockFailedPrompt(this, failures));
    }

    private static void refresh(final ModelSource target) {
        // A null target skips the refresh; the failure prompt is still queued.
        if (target == null) return;

        final WorkingCopyState workingCopyCache = target.getQueryGroup();
        final RepositoryPath targetItem = workingCopyCache.getNode().getSource2();
        ActionTask.schedule(target, new LockCollector(workingCopyCache, targetItem));
    }

    /**
     * Lists at most ten paths, one per line; with 13 failures it lists the first 10, then appends
     * "and 3 more file(s) has failed."
     */
    private static String buildFailureMessage(final List failures) {
        final StringBuffer message = new StringBuffer();
        message.append("Locking of\n\n");
        int i = 0;
        for (final Iterator iter = failures.iterator(); iter.hasNext();) {
            if (i++ >= 10) break;
            final FilePath failure = (FilePath)iter.next();
            message.append(failure).append("\n");
        }
        message.append("\n");
        if (failures.size() > 10) {
            message.append("and ").append(failures.size() - 10).append(" more file(s) ");
        }
        message.append("has failed.");
        return message.toString();
    }

    static String getFailureMessage(final List failures) {
        return buildFailureMessage(failures);
    }

    static ActionSource getOwner(final LockTask instance) {
        return instance.owner;
    }
}
