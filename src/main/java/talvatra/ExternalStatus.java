/*
 * Extends SVNKit's SVNStatus with extra per-item data: a property map, an external URL and
 * revision, and an SVNFileType. The constructor forwards nearly every argument to the SVNStatus
 * constructor, with one boolean fixed to false and the last argument null. It keeps the file type
 * and the ignored flag in local fields. setExternalInfo marks the status external and records the
 * URL and revision in one call.
 */
package talvatra;

import java.io.File;
import java.util.Date;
import java.util.Map;

import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.wc.SVNFileType;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public class ExternalStatus extends SVNStatus {
    private Map properties;
    private SVNURL externalUrl;
    /**
     * getExternalRevision returns -1 until setExternalInfo stores a revision.
     */
    private long externalRevision = -1;
    private SVNFileType fileType;
    private boolean ignored;

    /**
     * The properties map is handed only to the superclass. This class's own properties field stays
     * null until setProperties is called, so getProperties returns null before then.
     */
    public ExternalStatus(SVNURL url, File file, SVNNodeKind kind, SVNRevision localRevision, SVNRevision remoteChangeRevision, Date remoteDate, String author, SVNStatusType contentsStatus, SVNStatusType propertiesStatus, SVNStatusType remoteContentsStatus, SVNStatusType remotePropertiesStatus, boolean isLocked, boolean isSwitched, boolean isFileExternal, File conflictFile1, File conflictFile2, File conflictFile3, File prejFile, String changelist, SVNRevision pegRevision, SVNLock localLock, SVNLock remoteLock, Map properties, String wcName, SVNFileType fileType, boolean isIgnored, int workingCopyFormat) {
        super(url, file, kind, localRevision, remoteChangeRevision, remoteDate, author, contentsStatus, propertiesStatus, remoteContentsStatus, remotePropertiesStatus, isLocked, isSwitched, isFileExternal, false, conflictFile1, conflictFile2, conflictFile3, prejFile, changelist, pegRevision, localLock, remoteLock, properties, wcName, workingCopyFormat, null);
        this.fileType = fileType;
        this.ignored = isIgnored;
    }

    public void setProperties(Map properties) {
        this.properties = properties;
    }

    public Map getProperties() {
        return this.properties;
    }

    public void setExternalInfo(SVNURL url, long externalRevision) {
        // The inherited markExternal call and the URL and revision assignments happen together, so
        // a status carrying external info has also been marked.
        markExternal();
        this.externalUrl = url;
        this.externalRevision = externalRevision;
    }

    public SVNURL getExternalUrl() {
        return this.externalUrl;
    }

    public long getExternalRevision() {
        return this.externalRevision;
    }

    public SVNFileType getFileType() {
        return fileType;
    }
}
