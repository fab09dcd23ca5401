package talvatra;

import javax.swing.JTextField;

final class TextFieldUndoComponent extends JTextField {
   final UndoRedoSupport owner;

   TextFieldUndoComponent( UndoRedoSupport support ) {
      super();
      owner = support;
   }

   /**
    * Text set programmatically clears the undo history, so it cannot be undone by the user.
    */
   public void setText(String text) {
      super.setText(text);
      UndoRedoSupport.getUndoManager(owner).discardAllEdits();
   }
}
