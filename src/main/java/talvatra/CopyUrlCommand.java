/*
 * Copies or moves one or more repository URLs to a target URL in a single commit through SVNKit's
 * SVNCopyClient. execute only delegates to the static copyUrlToUrl and discards the summary text
 * it returns. Sources are taken at the given revision, or at HEAD when the revision is null.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNCopyClient;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class CopyUrlCommand extends SessionTask2 {

    private final List items;
    private final Long revision;
    private final Handler3 target;
    private final String commitMessage;
    private final boolean move;
    private final boolean copyContents;

    /**
     * Only stores the arguments; nothing touches the repository until execute runs.
     */
    public CopyUrlCommand(List items, Long revision, Handler3 target, String commitMessage, boolean move, boolean copyContents, RepositoryPoolFactory factory, ActionSource listener) {
        super(factory, listener);
        this.items = items;
        this.target = target;
        this.revision = revision;
        this.commitMessage = commitMessage;
        this.move = move;
        this.copyContents = copyContents;
    }

    protected void execute(ClientHolder client, DoubleValueListener progressListener, CancelToken token) throws SVNException {

        copyUrlToUrl(items, revision, target, move, copyContents, commitMessage, client);
    }

    /**
     * Returns a summary such as "Copied [a, b] (HEAD) to t (42)", where the last number is the
     * revision the commit created.
     */
    public static String copyUrlToUrl(List items, Long revision, Handler3 target, boolean move, boolean copyContents, String commitMessage, ClientHolder client) throws SVNException {
        LOG.debug("Copy URL-URL from " + items + " (" + revision + ") to " + target + ", (copyContents=" + copyContents + ")");
        final SVNCopyClient copyClient = client.createCopyClient(null);
        // A null revision means HEAD. Otherwise the Long is unboxed into a fixed SVNRevision.
        SVNCopySource[] copySources = CopySources.fromEntries(items,
                revision != null ? SVNRevision.create(revision.longValue()) : SVNRevision.HEAD);
        CopySources.setCopyContents(copySources, copyContents);

        // SVNKit arguments: move flag, makeParents=true, and failWhenDstExists only for a single
        // source copied as itself. With several sources (or a contents copy, which SVNKit expands
        // into the source's children), they are placed inside the target.
        SVNCommitInfo info = copyClient.doCopy(copySources, target.toSvnUrl(), move, true, copySources.length == 1 && !copyContents, commitMessage, null);

        // Formats the requested source revision for the message, not the new one.
        String revString = revision != null ? String.valueOf(revision) : "HEAD";
        return "Copied " + items + " (" + revString + ") to " + target + " (" + info.getNewRevision() + ")";
    }

}
