/*
 * Factories for the standard text-editing actions, each pairing a label and a target with the
 * underlying action. Undo and redo take their actions from the container's caret handler. Cut,
 * paste and delete pass a DefaultEditorKit action name, while copy fetches the action object from
 * the component's own action map.
 */
package talvatra;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

public class TextEditActions {

    public static ConfirmableAction undoAction(EditorContainer iz) {
        return new ButtonStateAction("Undo", iz, iz.getCaretHandler().getUndoAction());
    }

    public static ConfirmableAction redoAction(EditorContainer iz) {
        return new ComponentStateAction("Redo", iz, iz.getCaretHandler().getRedoAction());
    }

    public static ConfirmableAction cutAction(JTextComponent component) {
        return new EditableCheckAction("Cut", component, DefaultEditorKit.cutAction);
    }

    public static ConfirmableAction copyAction(JTextComponent component) {
        return new ActionTextListener("Copy", component, component.getActionMap().get(DefaultEditorKit.copyAction));
    }

    public static ConfirmableAction pasteAction(JTextComponent component) {
        return new ClipboardHasTextAction("Paste", component, DefaultEditorKit.pasteAction);
    }

    public static ConfirmableAction deleteAction(JTextComponent component) {
        return new EditableTextFilter("Delete", component, DefaultEditorKit.deleteNextCharAction);
    }


}
