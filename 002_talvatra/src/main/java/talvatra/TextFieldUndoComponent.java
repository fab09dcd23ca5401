package talvatra;

import javax.swing.JTextField;

/**
 * A text field whose undo history starts anew each time its whole text is set.
 */
final class TextFieldUndoComponent extends JTextField {
    private final UndoRedoSupport support;

    TextFieldUndoComponent(UndoRedoSupport support) {
        this.support = support;
    }

    public void setText(String text) {
        super.setText(text);
        UndoRedoSupport.getUndoManager(support).discardAllEdits();
    }
}
