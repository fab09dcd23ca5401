/*
 * Forwards status reports for file paths to the working-copy file handler, setting the flag only
 * when the status maps to MISSING; entries that are not FilePath are ignored.
 */
package talvatra;

final class StatusAwareListener extends AbstractCache {

    // Data members
    // ------------

    final WorkingCopyFiles handler;

    StatusAwareListener(Context context, WorkingCopyFiles handler) {
        super(context);
        this.handler = handler;
    }

    // Implemented Methods
    // -------------------

    public void onStatus(ChangeEntry2 entry2, ExternalStatus status) {
        if (entry2 instanceof FilePath) {
            WorkingCopyStatus2 state = WorkingCopyStatus2
                    .fromExternalStatus(status);

            this.handler.setModified((FilePath) entry2,
                    state == WorkingCopyStatus2.MISSING);
        }
    }

}
