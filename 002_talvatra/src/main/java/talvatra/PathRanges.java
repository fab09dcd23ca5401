package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.SVNLogEntryPath;

/**
 * A repository path of the log filter together with the revision ranges (RevisionRange3) in which
 * it is followed.
 */
final class PathRanges {
    private final String path;
    private final List ranges;

    public static boolean isAddition(SVNLogEntryPath entryPath) {
        return entryPath.getType() == SVNLogEntryPath.TYPE_ADDED;
    }

    PathRanges(String path, List ranges) {
        Guard.requireNonNull(path);
        this.path = path;
        this.ranges = ranges;
    }

    public String getPath() {
        return path;
    }

    public boolean coversRevision(long revision) {
        return RevisionRange3.containsRevision(ranges, revision);
    }

    /**
     * True for the path itself and the paths below it; with ancestors, also for the paths above it.
     */
    public boolean matchesPath(String other, long revision, boolean ancestors) {
        if (!coversRevision(revision)) {
            return false;
        }
        return UrlUtil.isPathPrefix(path, other) || (ancestors && UrlUtil.isPathPrefix(other, path));
    }

    /**
     * The path is no longer followed below a revision in which it or one of its ancestors was added
     * or replaced, since it did not exist there before; with keepOnlyInherited, added copies are
     * still followed.
     */
    public boolean keepsPath(SVNLogEntryPath changedPath, long revision, boolean keepOnlyInherited) {
        char type = changedPath.getType();
        if (type != SVNLogEntryPath.TYPE_ADDED && type != SVNLogEntryPath.TYPE_REPLACED) {
            return true;
        }
        if (!coversRevision(revision) || !UrlUtil.isPathPrefix(changedPath.getPath(), path)) {
            return true;
        }
        return keepOnlyInherited && changedPath.getCopyPath() != null;
    }
}
