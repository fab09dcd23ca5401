/*
 * Describes one entry through abstract accessors that subclasses fill in. Only the directory and
 * file checks are implemented here, and both are derived from the node kind.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNNodeKind;

public abstract class RepoEntry {
    public abstract String getName();

    public abstract String getPath();

    public abstract long getSize();

    public abstract SVNNodeKind getNodeKind();

    public abstract SVNDepth getDepth();

    public abstract boolean isCopied();

    public abstract boolean isAdded();

    public abstract boolean isModified();

    public abstract boolean isConflicted();

    public abstract String getChecksum();

    // shortcuts for isDirectory()/isFile()
    public boolean isDirectory() {
        // Any kind other than DIR and FILE makes both checks false, so an entry can be neither a
        // directory nor a file.
        return getNodeKind() == SVNNodeKind.DIR;
    }

    public boolean isFile() {
        return getNodeKind() == SVNNodeKind.FILE;
    }

    public abstract boolean isSwitched();

    public abstract boolean isRemote();

    public abstract boolean isDeleted();
}
