package talvatra;

import javax.swing.JTextArea;

final class TextAreaUndoComponent extends JTextArea {
   final UndoRedoSupport owner;

   TextAreaUndoComponent( UndoRedoSupport support ) {
      super();
      owner = support;
   }

   public void setText(String text) {
      super.setText(text);
      UndoRedoSupport.getUndoManager(owner).discardAllEdits();
   }
}
