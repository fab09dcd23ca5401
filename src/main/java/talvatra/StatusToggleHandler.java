/*
 * Status callback that marks each FilePath item as modified exactly when its external status maps
 * to MISSING, and ignores other item types.
 */
package talvatra;

final class StatusToggleHandler extends AbstractCache {
    final WorkingCopyFiles workingCopyFiles;

    StatusToggleHandler(final Context context, final WorkingCopyFiles files) {
        super(context);
        this.workingCopyFiles = files;
    }

    public void onStatus(final ChangeEntry2 item, final ExternalStatus status) {
        if (!(item instanceof FilePath)) return;

        final WorkingCopyStatus2 newStatus = WorkingCopyStatus2.fromExternalStatus(status);

        workingCopyFiles.setModified((FilePath)item, newStatus == WorkingCopyStatus2.MISSING);
    }
}
