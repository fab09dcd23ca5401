/*
 * Orders SVN log entry paths by their path strings using SVNKit's path comparator. compare casts
 * both arguments, so elements of any other type throw ClassCastException.
 */
package talvatra;

import java.util.Comparator;

import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

class PathComparator implements Comparator {
    public int comparePaths(SVNLogEntryPath path, SVNLogEntryPath path1) {
        return SVNPathUtil.PATH_COMPARATOR.compare(path.getPath(), path1.getPath());
    }

    public int compare(Object o, Object o1) {
        return comparePaths((SVNLogEntryPath) o, (SVNLogEntryPath) o1);
    }
}
