package talvatra;

final class RecursiveToggleAction extends ConfirmableAction
{
    private final DiffSelectionController owner;
    private final boolean recursive;

    /**
     * Starts disabled; something else must enable it.
     */
    public RecursiveToggleAction(DiffSelectionController controller, boolean recursive0)
    {
        owner = controller;
        recursive = recursive0;
        setEnabled(false);
    }

    /**
     * Passes false together with the recursive flag given at construction.
     */
    public void run()
    {
        owner.applyChange(false, recursive);
    }
}
