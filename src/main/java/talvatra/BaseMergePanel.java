/*
 * Supplies a dialog base with OK and Cancel actions that are built on first request and then
 * reused, so a rename by a caller, such as setName on the cancel action, persists.
 */
package talvatra;

public abstract class BaseMergePanel extends AbstractFormPanel {
    private ConfirmableAction okAction;
    private ConfirmableAction cancelAction;

    protected BaseMergePanel() {
    }

    protected ConfirmableAction getOkAction() {
        if (okAction == null) {
            okAction = new CloseAction(this);
            okAction.setName(Messages.getOk());
        }
        return okAction;
    }

    protected ConfirmableAction getCancelAction() {
        if (cancelAction == null) {
            cancelAction = new ButtonAction(this, Messages.getCancel(), 1);
        }
        return cancelAction;
    }

    protected void closeDialog() {
        // Closes with result code 2.
        close(2);
    }
}
