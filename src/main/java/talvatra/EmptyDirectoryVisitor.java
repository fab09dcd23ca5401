/*
 * Checks each status entry reported under a directory that was empty before, and fails with an
 * SVNException as soon as one shows content that is not deleted.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNStatusType;

class EmptyDirectoryVisitor extends AbstractCache {

    /**
     * Compared with each entry's file by File.equals, which compares path names, so it must use
     * the same path form the status reports.
     */
    final File directory;

    final EmptyDirectoryRemover owner;
    
    EmptyDirectoryVisitor(final EmptyDirectoryRemover owner, Context context, File directory) {
        super(context);
        this.owner = owner;
        this.directory = directory;
    }
    
    /**
     * Any non-deleted entry other than the directory itself means the directory gained content and
     * is reported as an error.
     */
    public void onStatus(ChangeEntry2 parentItem, ExternalStatus s) throws SVNException {
        if(s.getFile().equals(this.directory)) {
            return;
        }
        // Entries with a deleted contents status pass, so a directory whose children are all
        // deleted still counts as empty.
        if(s.getContentsStatus() != SVNStatusType.STATUS_DELETED) {
            throw new SVNException(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, "Directory '" + this.directory + "' is not empty now, but was before."));
        }
    }
}
