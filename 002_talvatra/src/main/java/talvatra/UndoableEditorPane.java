package talvatra;

import javax.swing.JEditorPane;

final class UndoableEditorPane extends JEditorPane {
   final UndoRedoSupport owner;

   UndoableEditorPane( UndoRedoSupport support ) {
      super();
      owner = support;
   }

   public void setText(String text) {
      super.setText(text);
      UndoRedoSupport.getUndoManager(owner).discardAllEdits();
   }
}
