package talvatra;

/**
 * Undo: the undo action of the editor's undo tracker.
 */
public final class ModelFactory extends ActionEnablementListener {

    public ModelFactory(ViewFactory2 viewFactory) {
        super(viewFactory);
    }

    protected ConfirmableAction createAction(DocumentUndoTracker descriptor) {
        return descriptor.getUndoAction();
    }
}
