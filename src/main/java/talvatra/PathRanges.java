package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNLogEntryPath;

/**
 * A repository path of the log filter together with the revision ranges (RevisionRange3) in which
 * it is followed.
 */
final class PathRanges {
    private String path;
    private List ranges;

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
     * or replaced, since it did not exist there before; unless keepOnlyInherited (stop on copy),
     * a copy is followed on at its source, up to the copied revision.
     */
    public boolean keepsPath(SVNLogEntryPath changedPath, long revision, boolean keepOnlyInherited) {
        char type = changedPath.getType();
        if (type != SVNLogEntryPath.TYPE_ADDED && type != SVNLogEntryPath.TYPE_REPLACED) {
            return true;
        }
        if (!coversRevision(revision) || !UrlUtil.isPathPrefix(changedPath.getPath(), path)) {
            return true;
        }
        if (keepOnlyInherited || changedPath.getCopyPath() == null) {
            return false;
        }
        long copied = changedPath.getCopyRevision();
        List followed = new ArrayList();
        for (Iterator it = ranges.iterator(); it.hasNext();) {
            RevisionRange3 range = (RevisionRange3) it.next();
            if (range.getFrom() <= copied) {
                followed.add(new RevisionRange3(range.getFrom(), Math.min(range.getTo(), copied)));
            }
        }
        path = changedPath.getCopyPath() + path.substring(changedPath.getPath().length());
        ranges = followed;
        return !followed.isEmpty();
    }
}
