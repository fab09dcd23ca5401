/*
 * Enables this text-component action only while the editor container's undo action is enabled,
 * reading that state again on every check.
 */
package talvatra;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

final class ButtonStateAction extends TextComponentAction {
    ButtonStateAction(String name, EditorContainer editableComponent, Action action) {
        super(name, editableComponent, action);
    }

    protected boolean isButtonEnabled(EditorContainer component) {
        // Follows the enabled state of the primary action.
        return component.getCaretHandler().getUndoAction().isEnabled();
    }

    protected boolean isEnabledFor(JTextComponent jTextComponent) {
        // A component that is not an EditorContainer makes this cast throw ClassCastException.
        return isButtonEnabled((EditorContainer) jTextComponent);
    }
}
