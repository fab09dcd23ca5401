package talvatra;

import javax.swing.JTextArea;

final class UndoableTextArea extends JTextArea {
   final UndoRedoSupport owner;

   UndoableTextArea( UndoRedoSupport support ) {
      super();
      owner = support;
   }

   public void setText(String text) {
      super.setText(text);
      UndoRedoSupport.getUndoManager(owner).discardAllEdits();
   }
}
