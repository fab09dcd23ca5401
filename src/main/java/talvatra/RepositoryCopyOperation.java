/*
 * Performs a repository-side copy of the source to the destination URL with a commit message,
 * using SVNKit's SVNCopyClient. An externals handler is configured with the fix flag and the
 * externals revision. The new revision is reported to the session afterwards.
 */
package talvatra;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.wc.SVNCopyClient;

public final class RepositoryCopyOperation implements CommandHandler
{
    private final ChangeEntry2 source;
    private final Handler3 destination;
    private final String commitMessage;
    private final boolean fixExternalsRevisions;
    private final Handler3 externalsRevision;

    public RepositoryCopyOperation(ChangeEntry2 source, Handler3 destination, String commitMessage,
                                   boolean fixExternalsRevisions, Handler3 externalsRevision)
    {
        this.source = source;
        this.destination = destination;
        this.commitMessage = commitMessage;
        this.fixExternalsRevisions = fixExternalsRevisions;
        this.externalsRevision = externalsRevision;
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions such as SVNException leave execute without a
     * throws clause.
     */
    @SneakyThrows
    public void execute(Context context, ClientHolder clientHolder, ChangeObserver session,
                        Callbacks options, DoubleValueListener monitor, CancelToken listener)
    {
        logger.debug("Copy " + source + " to " + destination + "(fixExternalsRevisions=" + fixExternalsRevisions + ")");

        // The copy client reports its events through a handler built from the session and the
        // progress monitor.
        SVNCopyClient client = clientHolder.createCopyClient(session.createEventHandler(monitor, true));
        client.setExternalsHandler(new ExternalsHandler(fixExternalsRevisions, externalsRevision));

        // The flags mean this is a copy, not a move; missing parents are not created; and the copy
        // fails if the destination already exists. No extra revision properties are set.
        SVNCommitInfo commitInfo = client.doCopy(CopySources.copySourcesFor(context, source),
                                                 destination.toSvnUrl(), false, false, true, commitMessage, null);
        // The message includes the revision created by the commit, taken from the returned commit
        // info.
        session.onMessage(
            "Copied " + PathUtils.toPathString(source) + " to " + destination + " (" + commitInfo.getNewRevision() + ").");
    }
}
