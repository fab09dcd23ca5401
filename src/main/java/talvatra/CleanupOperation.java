/*
 * Runs an SVN cleanup on one working-copy directory and records its path in the command list.
 */
package talvatra;

import java.io.File;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

final class CleanupOperation implements CommandHandler
{
    /**
     * By default the versioned states are in the set.
     */
    public static final Set DEFAULT_FLAGS = NodeState.union(NodeState.displayedStatuses, new NodeState[0]);

    private final RepositoryPath path;

    public CleanupOperation(RepositoryPath path)
    {
        this.path = path;
    }

    public void execute(Context client, ClientHolder clientHolder, ChangeObserver changeListener,
                        Callbacks commands, DoubleValueListener progressListener, CancelToken canceledIndicator) throws SVNException
    {
        logger.debug("Clean up " + path);

        File target = client.toFile(path);

        // Fails with UnexpectedStateException before any SVN call when the target is not a
        // directory or is a link.
        if (!FileLinkUtil.isNonLinkDirectory(target, false)) {
            throw new UnexpectedStateException("Can't find directory '" + path + "'.");
        }

        clientHolder.getClient(changeListener.createEventHandler(progressListener, true)).doCleanup(target);

        // Reached only if doCleanup did not throw, so a failed cleanup leaves commands unchanged.
        commands.add(path);
    }
}
