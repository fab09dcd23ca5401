package talvatra;

import lombok.SneakyThrows;
import java.io.File;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Bugtraq properties found for a working copy directory, together with the location they were read from.
 */
public final class RevisionId {
    /**
     * The bugtraq properties.
     */
    private final BugtraqProperties status;

    /**
     * The location the properties were read from; may be <code>null</code>.
     */
    private final Handler3 root;

    /**
     * Returns a {@link RevisionId} with no data.
     *
     * @return a {@link RevisionId} with no data.
     */
    public static RevisionId empty() {
        return new RevisionId(BugtraqProperties.empty(), null);
    }

    /**
     * Finds the properties for a path: starts at the nearest working copy directory of the path
     * and walks up to the parent directories as long as no properties are set.
     *
     * @param clients the client factory.
     * @param context the context to use.
     * @param path    the path to look up the properties for.
     * @return the found properties or <code>null</code> if none were found.
     */
    @SneakyThrows
    public static RevisionId find(ClientHolder clients, Context context, ChangeEntry2 path) {
        // An entry that is not itself a RepositoryPath is looked up from its parent directory.
        RepositoryPath p = path instanceof RepositoryPath ? (RepositoryPath) path : path.getParent();
        // Climbs until a working copy directory is found; at the root the loop stops even if the
        // root is not a working copy.
        while (!p.isRoot() && !UrlResolver.isWorkingCopy(context.toFile(p))) {
            p = p.getParent();
        }

        // From here on, lookups use RepositoryPath.ROOT relative to the directory that was found.
        context = new Context(context.toFile(p));

        SVNWCClient client = clients.createWCClient(null);
        for (;;) {
            List properties = PropertyFetcher.fetchProperties(client, context, RepositoryPath.ROOT, SVNRevision.WORKING);
            Handler3 path_ = UrlResolver.getUrlOf(context, RepositoryPath.ROOT);
            BugtraqProperties status_ = BugtraqProperties.fromProperties(properties);

            // Climbs only while nothing is found, and never past a working copy root.
            if (isEmptyStatus(status_) && !SVNWCUtil.isWorkingCopyRoot(context.getAbsoluteFile())) {
                File context_ = context.getAbsoluteFile();
                if (context_.getParentFile() != null) {
                    context = new Context(context_.getParentFile());
                    try {
                        NodeState status2 = SvnStatusUtil.findStatusRecord(RepositoryPath.ROOT, context, clients.createWorkingCopyClient(null));
                        // The parent is searched only if it has a visible status record;
                        // otherwise, or on SVNException, the empty result falls through to the
                        // return.
                        if (status2 != null && status2.isVisible()) {
                            continue;
                        }
                    } catch (SVNException e) {
                        // OK, couldn't find.
                    }
                }
            }

            // Nothing found gives null, not empty().
            return !isEmptyStatus(status_) ? new RevisionId(status_, path_) : null;
        }
    }

    /**
     * Returns the inner {@link BugtraqProperties} or <code>null</code>
     * for <code>null</code> arguments.
     *
     * @param object the object.
     * @return the properties.
     */
    public static BugtraqProperties statusOf(RevisionId object) {
        return object != null ? object.status : null;
    }

    public static BugtraqProperties findBugtraqProperties(RevisionId object) {
        return statusOf(object);
    }

    /**
     * Constructor.
     *
     * @param status the properties.
     * @param root   the location the properties were read from.
     */
    private RevisionId(BugtraqProperties status, Handler3 root) {
        // Status must not be null; empty() supplies empty properties instead.
        this.status = Guard.requireNonNull(status);
        this.root = root;
    }

    /**
     * Returns the location the properties were read from.
     *
     * @return the location the properties were read from; may be <code>null</code>.
     */
    public Handler3 getRoot() {
        return root;
    }

    /**
     * Returns <code>true</code> if neither a message nor an issue regex is set.
     *
     * @param object the properties to check.
     * @return <code>true</code> if the properties are empty.
     */
    private static boolean isEmptyStatus(BugtraqProperties object) {
        // Only message and issue regex count; a URL or label alone still counts as empty.
        return object.getMessage() == null && object.getIssueRegex() == null;
    }

    public Handler3 getRepositoryRoot() {
        return getRoot();
    }
}
