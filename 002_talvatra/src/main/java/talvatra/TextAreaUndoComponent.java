package talvatra;

import javax.swing.JTextArea;

/**
 * A text area whose undo history starts anew each time its whole text is set.
 */
final class TextAreaUndoComponent extends JTextArea {
    private final UndoRedoSupport support;

    TextAreaUndoComponent(UndoRedoSupport support) {
        this.support = support;
    }

    public void setText(String text) {
        super.setText(text);
        UndoRedoSupport.getUndoManager(support).discardAllEdits();
    }
}
