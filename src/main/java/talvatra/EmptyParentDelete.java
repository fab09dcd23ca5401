/*
 * A deferred commit step that deletes a working-copy directory only if it has no changed children.
 * A status walk collects changed paths under the directory. If any are found, nothing is done and
 * an empty collection is returned. Otherwise the directory is scheduled for deletion and reported
 * as a single DELETED committable.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;

public final class EmptyParentDelete implements DeferredOperation {
    private static final Logger2 log = LoggerFactory2.lookupService("talvatra.command.commit");

    private final RepositoryPath path;

    public EmptyParentDelete(RepositoryPath path) {
        this.path = path;
    }

    public ChangeEntry2 createRoot() {
        return path;
    }

    public Collection createCollection(Context context, ClientHolder clientHolder, ChangeObserver observer, Callbacks callbacks, DoubleValueListener monitor) throws SVNException {

        StatusReporter2 client = clientHolder.createWorkingCopyClient(observer.createEventHandler(monitor, true));
        List statuses = new ArrayList();
        StatusFlags statusFlags = new StatusFlags(false, false, false, false, false, false, true);

        // The IMMEDIATES depth visits the directory and its direct children only, so changes
        // deeper in the tree are not collected here.
        client.walkStatus(context.toFile(path), SVNDepth.IMMEDIATES, statusFlags, new ChangedPathCollector(this, context, statuses), null, null);

        // Any collected status means the parent still holds changes. The empty set tells the
        // caller there is nothing to commit for this path.
        if (!(statuses.isEmpty())) {
            log.trace(new StringBuffer().append("Skipping non-empty parent ").append(path).toString());
            return Collections.EMPTY_SET;
        }

        // In SVNKit's doDelete the three flags are force, deleteFiles and dryRun. The directory is
        // therefore removed from disk and scheduled for real, without forcing.
        clientHolder.createWCClient(observer.createEventHandler(monitor, true)).doDelete(context.toFile(path), false, true, false);
        return Collections.singletonList(new Committable(path, CommitKind.DELETED));
    }

    public String toString() {
        return new StringBuffer().append("Empty parent ").append(path).toString();
    }

    /**
     * A package-level accessor for the path, which has no public getter.
     */
    static RepositoryPath pathOf(EmptyParentDelete value) {
        return value.path;
    }
}
