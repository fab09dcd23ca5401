package talvatra;

public final class EditorRedoAction
extends ActionEnablementListener
{

    public EditorRedoAction(ViewFactory2 supportWithLicense)
    {
        super(supportWithLicense);
    }


    protected ConfirmableAction createAction(DocumentUndoTracker context)
    {
        // Redo: returns the redo action the undo tracker already holds.
        return context.getRedoAction();
    }
}
