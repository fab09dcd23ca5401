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
    private final RepositoryLocation repositoryLocation;
    private final Long revision;
    private final ChoiceMode depth;

    // Moves the entry's range along with a switch from oldUrl to newUrl.
    public static void updateRanges(RepositoryUrl oldUrl, RepositoryUrl newUrl, Entry entry) {
        if (entry == null) {
            return;
        }
        RepositoryUrl rangeUrl = entry.getRange();
        if (rangeUrl != null && (!rangeUrl.contains(oldUrl) || !rangeUrl.contains(newUrl))) {
            RepositoryUrl newRange;
            if (oldUrl.contains(rangeUrl)) {
                newRange = newUrl.resolve(rangeUrl.getRelativePath(oldUrl));
            } else {
                if (!rangeUrl.contains(oldUrl)) {
                    return;
                }
                RepositoryUrl candidate = newUrl;
                // Stops early when newUrl runs out of parents; candidate is then null and the
                // range stays unchanged.
                for (RepositoryUrl current = oldUrl; !current.equals(rangeUrl) && candidate != null; current = current.getParent()) {
                    candidate = candidate.getParent();
                }
                newRange = candidate;
            }
            if (newRange != null) {
                entry.setRange(newRange);
            }
        }
    }

    public SwitchOperation(ChangeEntry2 target, RepositoryLocation repositoryLocation, Long revision, ChoiceMode depth, boolean force, Monitor updateListener, Entry range) {
        // Only repositoryLocation is required; the other arguments may be null.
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
        LOG.debug(stringBuffer.toString());

        File file = context.getFile(target);

        // The URL before the switch is captured first, because after doSwitch the working copy
        // reports the new URL.
        SVNInfo info = access.getWorkingClient(session.createEventHandler(monitor, true)).doInfo(file, SVNRevision.WORKING);

        // Sticky depth is applied only when an explicit depth is given, meaning anything other
        // than UNKNOWN.
        long switchedRevision = access.getUpdateClient(session.createEventHandler(monitor, true)).doSwitch(file, repositoryLocation.getUrl().toSvnUrl(), RevisionHolder.toSvnRevision(repositoryLocation.getRevisionNumber()),
                RevisionHolder.toSvnRevision(revision), depth.getDepth(), force, depth.getDepth() != SVNDepth.UNKNOWN);

        stringBuffer = new StringBuffer();
        stringBuffer.append(PathUtils.describe(target)).append(" at revision ").append(switchedRevision);
        session.onMessage(stringBuffer.toString());

        // Ranges are moved only when a listener was supplied; a null range is ignored by
        // updateRanges.
        if (this.updateListener != null) {
            updateRanges(RepositoryUrl.of(info.getURL()), repositoryLocation.getUrl(), this.range);
        }

        options.setLocation(this.target instanceof RepositoryPath ? (RepositoryPath) this.target : this.target.getLocation());
        if (this.target.getLocation() != null) {
            options.setParent(this.target.getLocation());
        }
    }
}
