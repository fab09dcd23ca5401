/*
 * Cuts the selection of the chosen editor by running that editor's own "cut" action, and accepts
 * only an editor that reports itself editable.
 */
package talvatra;

import java.awt.event.ActionEvent;

public final class CutAction extends SelectionAwareAction {
    public CutAction(final ViewFactory2 viewProvider) {
        super(viewProvider);
    }

    protected boolean acceptsSelection(final EditorContainer selectedEditor) {
        return selectedEditor.isEditable();
    }

    protected void applyToSelection(final EditorContainer selectedEditor) {
        // The editor's own "cut" action does the work.
        selectedEditor.getActionMap().get("cut").actionPerformed(new ActionEvent(selectedEditor, ActionEvent.ACTION_PERFORMED, ""));
    }
}
