/*
 * Merges two repository locations into a working copy entry through SVNKit's diff client,
 * splitting the work between createTab and execute. createTab replaces any unset revision with the
 * latest repository revision and runs a dry-run merge with those revisions. It then returns a new
 * operation that holds the fixed revisions. Calling execute on that operation runs the real merge
 * and reports a success message. Because the revisions are fixed in the returned object, the real
 * merge covers the same range as the dry run even if the repository has moved on. getTitle builds
 * a label from both locations and their revisions.
 */
package talvatra;

import java.io.File;

import lombok.SneakyThrows;

import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

final class MergeOperation implements CommandHandler, TabFactory {
    /**
     * A given revision is returned as it is; only null triggers a query to the repository for the
     * latest revision.
     */
    @SneakyThrows
    public static Long resolveRevision(Handler3 sourceUrl, Long sourceRevision, SvnRepositoryOpener clientFactory) {
        if (sourceRevision != null)
            return sourceRevision;
        return new Long(SvnRevisionUtil.getLatestRevision(sourceUrl, clientFactory));
    }

    /**
     * For example, 42 becomes "r42" and null becomes "HEAD".
     */
    public static String formatRevision(Long revision) {
        return revision != null
            ? "r" + revision
            : "HEAD";
    }

    private final ChangeEntry2 source;
    private final DiffRequest revisions;
    private final boolean recordOnly;
    private final boolean force;

    public MergeOperation(ChangeEntry2 source, DiffRequest revisions, boolean recordOnly, boolean force) {
        this.source = source;
        this.revisions = revisions;
        this.recordOnly = recordOnly;
        this.force = force;
    }

    public void execute(Context wc, ClientHolder repositoryFactory, ChangeObserver diffHandlerProvider, Callbacks diffOptionsProvider, DoubleValueListener progressSink, CancelToken cancellationContext) {
        // Runs the merge for real with dryRun false, passing true to createEventHandler; success
        // is reported only if performMerge returns without throwing.
        performMerge(source, revisions, recordOnly, force, wc, repositoryFactory, diffHandlerProvider.createEventHandler(progressSink, true), false);
        diffHandlerProvider.onMessage(PathUtils.displayName(source) + " successfully merged.");
    }

    public CommandHandler createTab(Context wc, ClientHolder repositoryFactory, ChangeObserver diffHandlerProvider, DoubleValueListener progressSink, CancelToken cancellationContext) {
        // Both ends are resolved before the dry run, so the returned operation carries concrete
        // revision numbers instead of null.
        Long sourceRevision = resolveRevision(revisions.getSourceUrl(), revisions.getSourceRevision(), repositoryFactory);
        Long targetRevision = resolveRevision(revisions.getTargetUrl(), revisions.getTargetRevision(), repositoryFactory);

        DiffRequest dr = new DiffRequest(
            revisions.getSourceUrl(),
            sourceRevision,
            revisions.getTargetUrl(),
            targetRevision,
            revisions.getDepth(),
            revisions.isIgnoreAncestry(),
            revisions.getDiffOptions());

        // Dry run with the fixed revisions; the event handler flag is true only when a
        // cancellation token was supplied.
        performMerge(source, dr, recordOnly, force, wc, repositoryFactory, diffHandlerProvider.createEventHandler(progressSink, cancellationContext != null), true);

        return new MergeOperation(source, dr, recordOnly, force);
    }

    public String getTitle() {
        RevisionLabelFormatter formatter = RevisionLabelFormatter.INSTANCE;

        // With equal URLs, the label appears once, followed by both formatted revisions; for
        // revisions 10 and null these are r10 and HEAD. With different URLs, each URL is labelled
        // with its own revision and the two labels are joined by " - ".
        if (revisions.getSourceUrl().equals(revisions.getTargetUrl())) {
            return formatter.labelOf(revisions.getSourceUrl()) +
                " " + formatRevision(revisions.getSourceRevision()) +
                " - " + " " + formatRevision(revisions.getTargetRevision());
        } else {
            return formatter.formatRevisionLabel(revisions.getSourceUrl(), revisions.getSourceRevision()) + " - " +
                formatter.formatRevisionLabel(revisions.getTargetUrl(), revisions.getTargetRevision());
        }
    }

    @SneakyThrows
    private static void performMerge(ChangeEntry2 entry,
                                     DiffRequest diffRequest,
                                     boolean recordOnly, boolean force,
                                     Context wc, ClientHolder repositoryFactory,
                                     ISVNEventHandler diffHandler, boolean dryRun) {
        // Each merge builds a new diff client that sends its events to the given handler.
        SVNDiffClient diffClient = repositoryFactory.createDiffClient(diffHandler);

        SVNURL svnUrl = diffRequest.getSourceUrl().toSvnUrl();
        SVNURL svnUrl2 = diffRequest.getTargetUrl().toSvnUrl();
        final SVNRevision sourceRevision = SessionTask2.toRevision(diffRequest.getSourceRevision());
        final SVNRevision targetRevision = SessionTask2.toRevision(diffRequest.getTargetRevision());
        // The merge target is the working copy file that corresponds to the entry.
        final File target = wc.toFile(entry);

        boolean ignoreAncestry = diffRequest.isIgnoreAncestry();

        logger.debug("Merge from " + diffRequest.getSourceUrl() + " (" + diffRequest.getSourceRevision() + ") and " +
            diffRequest.getTargetUrl() + " (" + diffRequest.getTargetRevision() + ") to " + target +
            "(depth=" + diffRequest.getDepth() + ",ignoreAncestry=" + ignoreAncestry +
            ",recordOnly=" + recordOnly + ",force=" + force + ",dryRun" + dryRun + ")");

        // Merge options are set on the client before doMerge so that they apply to this merge.
        diffClient.setMergeOptions(diffRequest.getDiffOptions());
        // SVNKit's doMerge takes a use-ancestry flag, so ignoreAncestry is negated here; force,
        // dryRun and recordOnly pass straight through in that order.
        diffClient.doMerge(
            svnUrl, sourceRevision,
            svnUrl2, targetRevision,
            target,
            diffRequest.getDepth().getSvnDepth(),
            !ignoreAncestry,
            force, dryRun, recordOnly);
    }
}
