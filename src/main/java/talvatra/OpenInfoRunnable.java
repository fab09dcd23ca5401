/*
 * Keeps the data of one lock-info request so the dialog can be opened later by run. run builds an
 * EntryInfoPanel from the owner's lock store, options and date format, and passes the owner's
 * options both to the panel and to MessageDialogs.show.
 */
package talvatra;

class OpenInfoRunnable implements Runnable {
    final FilePath url;
    final LockStatus infoRequest;
    final LockInfo entry;
    final boolean showDetails;
    final ScanLockInfoAction owner;

    OpenInfoRunnable(ScanLockInfoAction action, FilePath filePath, LockStatus infoRequest,
            LockInfo info, boolean showDetails) {
        this.owner = action;
        this.url = filePath;
        this.infoRequest = infoRequest;
        this.entry = info;
        this.showDetails = showDetails;
    }

    public void run() {
        // The path is shown in display form rather than as the raw FilePath.
        MessageDialogs.show(new EntryInfoPanel(PathUtils.getDisplayPath(this.url),
                this.infoRequest, this.entry, this.showDetails,
                ScanLockInfoAction.getLockStore(this.owner), ScanLockInfoAction.getOptions(this.owner),
                ScanLockInfoAction.getDateFormat(this.owner)), ScanLockInfoAction.getOptions(this.owner));
    }
}
