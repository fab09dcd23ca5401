package talvatra;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Tells StatusReporter2's walk which directories to descend into, which errors on opening a
 * directory mean "not a working copy here", and how ignore patterns are matched.
 */
public final class StatusFlags {

    private final boolean descendUnversioned;
    private final boolean descendExternals;
    private final boolean descendDeleted;
    private final boolean descendIgnored;
    private final boolean pathNotFoundAsUnversioned;
    private final boolean unsupportedFormatAsUnversioned;
    private final boolean matchFullPath;

    public StatusFlags(boolean descendUnversioned, boolean descendExternals, boolean descendDeleted,
                       boolean descendIgnored, boolean pathNotFoundAsUnversioned,
                       boolean unsupportedFormatAsUnversioned, boolean matchFullPath) {
        this.descendUnversioned = descendUnversioned;
        this.descendExternals = descendExternals;
        this.descendDeleted = descendDeleted;
        this.descendIgnored = descendIgnored;
        this.pathNotFoundAsUnversioned = pathNotFoundAsUnversioned;
        this.unsupportedFormatAsUnversioned = unsupportedFormatAsUnversioned;
        this.matchFullPath = matchFullPath;
    }

    /**
     * Whether the directory with this status is walked further.
     */
    public boolean matchesStatus(SVNStatus status) {
        SVNStatusType type = status.getContentsStatus();
        if (type == SVNStatusType.STATUS_IGNORED) {
            return descendIgnored;
        }
        if (type == SVNStatusType.STATUS_EXTERNAL) {
            return descendExternals;
        }
        if (type == SVNStatusType.STATUS_UNVERSIONED) {
            return descendUnversioned;
        }
        if (type == SVNStatusType.STATUS_DELETED) {
            return descendDeleted;
        }
        return true;
    }

    /**
     * Whether an error with this code, raised while opening a directory, means the directory is
     * reported as unversioned.
     */
    public boolean matchesErrorCode(SVNErrorCode code) {
        if (code == SVNErrorCode.WC_NOT_DIRECTORY) {
            return true;
        }
        if (code == SVNErrorCode.WC_PATH_NOT_FOUND) {
            return pathNotFoundAsUnversioned;
        }
        if (code == SVNErrorCode.WC_UNSUPPORTED_FORMAT) {
            return unsupportedFormatAsUnversioned;
        }
        return false;
    }

    /**
     * Whether the ignore patterns are also matched against the whole relative path's tail.
     */
    public boolean matches() {
        return matchFullPath;
    }
}
