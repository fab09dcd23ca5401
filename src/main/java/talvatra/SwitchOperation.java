/*
 * Switches a working-copy path to another repository location with SVNKit. It records the path's
 * current URL first, then switches, reports the new revision and, when a listener is set, shifts
 * an Entry's range root to match. Finally it selects the affected paths in the view.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class SwitchOperation implements CommandHandler {
    private final boolean force;
    private final Entry range;
    private final ChangeEntry2 target;
    private final Monitor updateListener;
    private final PegRevision repositoryLocation;
    private final Long revision;
    private final ChoiceMode depth;

    // Moves the entry's range along with a switch from oldUrl to newUrl.
    public static void updateRanges(Handler3 oldUrl, Handler3 newUrl, Entry entry) {
        // With no entry there is nothing to move.
        if (entry == null) {
            return;
        }
        Handler3 rangeUrl = entry.getRoot();
        // Nothing changes when the range root contains both the old and the new URL.
        if (rangeUrl != null && (!rangeUrl.contains(oldUrl) || !rangeUrl.contains(newUrl))) {
            Handler3 newRange;
            // Range under the old URL: the relative path is re-hung on the new URL. For example,
            // with old /trunk, new /branches/b and range /trunk/src, the result is
            // /branches/b/src.
            if (oldUrl.contains(rangeUrl)) {
                newRange = newUrl.child(rangeUrl.pathRelativeTo(oldUrl));
            } else {
                if (!rangeUrl.contains(oldUrl)) {
                    return;
                }
                // Range above the old URL: the code climbs from the new URL as many levels as it
                // takes to climb from the old URL to the range. For example, old /trunk/a, new
                // /branches/b/a and range /trunk give /branches/b.
                Handler3 candidate = newUrl;
                for (Handler3 current = oldUrl; !current.equals(rangeUrl) && candidate != null; current = current.parent()) {
                    candidate = candidate.parent();
                }
                newRange = candidate;
            }
            // A null result, when the new URL runs out of parents, leaves the range unchanged.
            if (newRange != null) {
                entry.setRoot(newRange);
            }
        }
    }

    public SwitchOperation(ChangeEntry2 target, PegRevision repositoryLocation, Long revision, ChoiceMode depth, boolean force, Monitor updateListener, Entry range) {
        Guard.requireNonNull(repositoryLocation);

        this.target = target;
        this.updateListener = updateListener;
        this.repositoryLocation = repositoryLocation;
        this.revision = revision;
        this.depth = depth;
        this.force = force;
        this.range = range;
    }

    public void execute(Context context, ClientHolder access, ChangeObserver session, Callbacks options, DoubleValueListener monitor, CancelToken listener) throws SVNException {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("Switch ").append(target).append(" to ").append(repositoryLocation).append(" at ").append(revision).append("(depth=").append(depth).append(";force=").append(force).append(")");
        logger.debug(stringBuffer.toString());

        File file = context.getFile(target);

        // The URL must be read before doSwitch, because afterwards the path points at the new
        // location.
        SVNInfo info = access.createWCClient(session.createEventHandler(monitor, true)).doInfo(file, SVNRevision.WORKING);

        // A null depth becomes UNKNOWN. Depth is made sticky only when an explicit depth was
        // chosen.
        SVNDepth svnDepth = depth == null ? SVNDepth.UNKNOWN : depth.getSvnDepth();
        // force is passed as allowUnversionedObstructions. The peg revision comes from the
        // location and the operative revision from revision.
        long switchedRevision = access.createUpdateClient(session.createEventHandler(monitor, true)).doSwitch(file, repositoryLocation.getTarget().toSvnUrl(), RevisionHolder.toSvnRevision(repositoryLocation.getRevision()),
                RevisionHolder.toSvnRevision(revision), svnDepth, force, svnDepth != SVNDepth.UNKNOWN);

        stringBuffer = new StringBuffer();
        stringBuffer.append(PathUtils.toDisplayPath(target.getPath())).append(" at revision ").append(switchedRevision);
        session.onMessage(stringBuffer.toString());

        // Range adjustment happens only when a listener was given; the listener itself is not
        // otherwise used.
        if (this.updateListener != null) {
            updateRanges(Handler3.fromSvnUrl(info.getURL()), repositoryLocation.getTarget(), this.range);
        }

        // Selects the target if it is a RepositoryPath, else its parent, and then the parent again
        // when one exists.
        options.select(this.target instanceof RepositoryPath ? (RepositoryPath) this.target : this.target.getParent());
        if (this.target.getParent() != null) {
            options.select(this.target.getParent());
        }
    }
}
