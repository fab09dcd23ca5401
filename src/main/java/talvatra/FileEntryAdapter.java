/*
 * Presents a ChangeItem as a revision entry whose node kind is always FILE. Each status flag
 * compares the item's getDepth() by identity with a single WorkingCopyStatus2 constant.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNNodeKind;

final class FileEntryAdapter extends RevisionEntryBase {

    public FileEntryAdapter(ChangeItem entry) {
        super(entry);
    }

    public SVNNodeKind getNodeKind() {
        return SVNNodeKind.FILE;
    }

    public boolean isCopied() {
        return ((ChangeItem) getEntry()).getDepth() == WorkingCopyStatus2.MISSING;
    }

    public boolean isAdded() {
        return ((ChangeItem) getEntry()).getDepth() == WorkingCopyStatus2.INCOMPLETE;
    }

    public boolean isSwitched() {
        return ((ChangeItem) getEntry()).getDepth() == WorkingCopyStatus2.ADDED;
    }

    public boolean isRemote() {
        return ((ChangeItem) getEntry()).getDepth() == WorkingCopyStatus2.DELETED;
    }

    public boolean isDeleted() {
        return ((ChangeItem) getEntry()).getDepth() == WorkingCopyStatus2.REPLACED;
    }
}
