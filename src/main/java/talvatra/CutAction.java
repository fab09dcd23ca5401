package talvatra;

import java.awt.event.ActionEvent;

public final class CutAction extends SelectionAwareAction {
    public CutAction(final ViewFactory2 viewProvider) {
        super(viewProvider);
    }

    /**
     * Cutting is offered only when the text component is editable.
     */
    protected boolean acceptsSelection(final EditorContainer selectedEditor) {
        return selectedEditor.isEditable();
    }

    protected void applyToSelection(final EditorContainer selectedEditor) {
        // 1001 is ActionEvent.ACTION_PERFORMED; the editor's own "cut" action does the work.
        selectedEditor.getActionMap().get("cut").actionPerformed(new ActionEvent(selectedEditor, 1001, ""));
    }
}
