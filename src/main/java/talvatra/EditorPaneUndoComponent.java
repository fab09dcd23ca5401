package talvatra;

import javax.swing.JEditorPane;

final class EditorPaneUndoComponent extends JEditorPane {
   final UndoRedoSupport owner;

   EditorPaneUndoComponent( UndoRedoSupport support ) {
      super();
      owner = support;
   }

   public void setText(String text) {
      super.setText(text);
      UndoRedoSupport.getUndoManager(owner).discardAllEdits();
   }
}
