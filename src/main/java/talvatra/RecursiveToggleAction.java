/*
 * Action that starts disabled and, when run, calls applyChange on its DiffSelectionController.
 */
package talvatra;

final class RecursiveToggleAction extends ConfirmableAction
{
    private final DiffSelectionController owner;
    private final boolean inDialogDirection;

    public RecursiveToggleAction(DiffSelectionController controller, boolean inDialogDirection0)
    {
        owner = controller;
        inDialogDirection = inDialogDirection0;
        // Nothing in this class enables it again.
        setEnabled(false);
    }

    /**
     * Passes false together with the in-dialog-direction flag given at construction.
     */
    public void run()
    {
        owner.applyChange(false, inDialogDirection);
    }
}
