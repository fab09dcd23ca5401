/*
 * Adapts SVNKit status callbacks: each status is cast to ExternalStatus, its file is mapped to a
 * logical path through the shared Context, and both go to the subclass's onStatus.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.internal.wc.SVNFileType;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public abstract class AbstractCache implements ISVNStatusHandler {
    private final Context converter;

    public abstract void onStatus(ChangeEntry2 relativePath, ExternalStatus externalStatus) throws SVNException;

    public AbstractCache(Context converter) {
        this.converter = converter;
    }

    /**
     * Final, so every subclass gets the same path mapping; a status that is not an ExternalStatus
     * fails the cast with ClassCastException.
     */
    public final void handleStatus(SVNStatus status) throws SVNException {
        ExternalStatus externalStatus = (ExternalStatus) status;

        ChangeEntry2 relativePath;
        // Externals are mapped as directories and symlinks as files, whatever kind the status
        // reports; only other entries use the reported kind.
        if (externalStatus.getContentsStatus() == SVNStatusType.STATUS_EXTERNAL) {
            relativePath = converter.toLogicalPath(externalStatus.getFile(), SVNNodeKind.DIR);
        } else if (externalStatus.getFileType() == SVNFileType.SYMLINK) {
            relativePath = converter.toLogicalPath(externalStatus.getFile(), SVNNodeKind.FILE);
        } else {
            relativePath = converter.toLogicalPath(externalStatus.getFile(), externalStatus.getKind());
        }

        onStatus(relativePath, externalStatus);
    }
}
