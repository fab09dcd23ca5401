package talvatra;

public final class PanelFactory2
extends ActionEnablementListener
{

    public PanelFactory2(ViewFactory2 supportWithLicense)
    {
        super(supportWithLicense);
    }


    protected ConfirmableAction createAction(DocumentUndoTracker context)
    {
        // Redo: returns the redo action the undo tracker already holds.
        return context.getRedoAction();
    }
}
