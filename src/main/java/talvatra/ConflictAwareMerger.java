/*
 * Merges file contents with SVNKit's default merger but supports only the choose-merged
 * resolution. That path copies the incoming file set, prefixes its three labels and passes the
 * copy to a QuietSVNMerger, which marks the file as conflicted, then reports MERGED. Every other
 * resolution handler throws UnexpectedStateException.
 */
package talvatra;

import org.tmatesoft.svn.core.internal.wc.DefaultSVNMerger;
import org.tmatesoft.svn.core.wc.SVNMergeFileSet;
import org.tmatesoft.svn.core.wc.SVNMergeResult;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Merger that records merged results as conflicts and rejects the other resolution choices.
 */
public final class ConflictAwareMerger extends DefaultSVNMerger {
    private final QuietSVNMerger conflictMarker;

    public ConflictAwareMerger(byte[] baseData, byte[] localData, byte[] serverData) {
        super(baseData, localData, serverData);
        // The helper merger gets this instance and the same three byte arrays, so both work over
        // identical base, local and server content.
        conflictMarker = new QuietSVNMerger(this, baseData, localData, serverData);
    }

    protected SVNMergeResult handleMarkResolved(SVNMergeFileSet fileSet, SVNMergeResult defaultMergeResult) {
        throw new UnexpectedStateException();
    }

    protected SVNMergeResult handleChooseMerged(SVNMergeFileSet fileSet, SVNMergeResult defaultMergeResult) {
        // mark as conflict
        SVNMergeFileSet fileSet2 = new SVNMergeFileSet(fileSet.getAdminArea(), fileSet.getLog(), fileSet.getBaseFile(),
            fileSet.getLocalFile(), fileSet.getWCPath(), fileSet.getRepositoryFile(), fileSet.getResultFile(),
            fileSet.getCopyFromFile(), fileSet.getMimeType());
        // Each label is appended to a fixed prefix, so a base label "r5" becomes ".baser5".
        fileSet2.setMergeLabels(".base" + fileSet.getBaseLabel(), ".local" + fileSet.getLocalLabel(), ".repository" + fileSet.getRepositoryLabel());

        this.conflictMarker.handleMarkConflicted(fileSet2);

        // The conflict is recorded by the helper, yet the returned status is still MERGED.
        return SVNMergeResult.createMergeResult(SVNStatusType.MERGED, null);
    }

    protected SVNMergeResult handleChooseWorking(SVNMergeFileSet fileSet) {
        throw new UnexpectedStateException();
    }

    protected SVNMergeResult handleChooseBase(SVNMergeFileSet fileSet) {
        throw new UnexpectedStateException();
    }

    protected SVNMergeResult handleChooseRepository(SVNMergeFileSet fileSet) {
        throw new UnexpectedStateException();
    }
}
