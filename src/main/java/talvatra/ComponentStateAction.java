/*
 * Text action whose enabled state mirrors the redo action held by the editor container's caret
 * handler.
 */
package talvatra;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

final class ComponentStateAction extends TextComponentAction {
    ComponentStateAction(String name, EditorContainer editableComponent, Action action) {
        super(name, editableComponent, action);
    }

    protected boolean isComponentEnabled(EditorContainer component) {
        return component.getCaretHandler().getRedoAction().isEnabled();
    }

    protected boolean isEnabledFor(JTextComponent jTextComponent) {
        // The cast requires the component to be an EditorContainer; any other component type
        // throws ClassCastException.
        return isComponentEnabled((EditorContainer) jTextComponent);
    }
}
