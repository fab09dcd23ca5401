package talvatra;

import javax.swing.JEditorPane;

/**
 * A editor pane whose undo history starts anew each time its whole text is set.
 */
final class EditorPaneUndoComponent extends JEditorPane {
    private final UndoRedoSupport support;

    EditorPaneUndoComponent(UndoRedoSupport support) {
        this.support = support;
    }

    public void setText(String text) {
        super.setText(text);
        UndoRedoSupport.getUndoManager(support).discardAllEdits();
    }
}
