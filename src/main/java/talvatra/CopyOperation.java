/*
 * Copies or moves a collection of sources to one destination through the SVN copy client, then
 * selects the destination through the callbacks. If the destination is unversioned, it is first
 * added to version control.
 */
package talvatra;

import java.util.Collection;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNCopySource;

/**
 * Operation for copying or moving files and directories.
 */
public final class CopyOperation implements CommandHandler {
    private final Collection sources;
    private final RepositoryPath destination;
    private final boolean move;
    public static final Set SUPPORTED_STATUSES = NodeState.addedStatuses;

    public CopyOperation(Collection sources, RepositoryPath destination, boolean move) {
        this.sources = sources;
        this.destination = destination;
        this.move = move;
    }

    public void execute(Context context, ClientHolder client, ChangeObserver observer,
                        Callbacks callbacks, DoubleValueListener progress, CancelToken token) throws SVNException {
        SVNCopySource[] copySources = CopySources.copySourcesFor(context, sources);

        logger.debug("Copy " + CopySources.describe(context, copySources) + " to " + destination + " (move=" + move + ")");

        // An unversioned destination is added with SVNDepth.EMPTY, which schedules only that node
        // and none of its contents. The same observer-built event handler is used here as for the
        // copy.
        if (SvnStatusUtil.findStatusRecord(destination, context, client.createWorkingCopyClient(null)) == NodeState.UNVERSIONED)
            client.createWCClient(observer.createEventHandler(progress, true)).doAdd(context.toFile(destination), false, false, true, SVNDepth.EMPTY, false, true);

        // The move flag decides between copy and move; the destination is the file resolved from
        // the context.
        client.createCopyClient(observer.createEventHandler(progress, true)).doCopy(copySources, context.toFile(destination), move, false, false);

        callbacks.select(destination);
    }
}
