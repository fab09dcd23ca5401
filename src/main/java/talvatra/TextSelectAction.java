package talvatra;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

/**
 * Create an action that handles the undo operation for the manager.
 */
class TextSelectAction extends TextAction {

  final UndoRedoSupport editor;

  TextSelectAction(UndoRedoSupport undoRedoManager, String name) {
    super(name);
    this.editor = undoRedoManager;
  }

  /**
   * Runs undo on the stored manager; the event and its text component are not used.
   */
  public void actionPerformed(ActionEvent e) {
    // perform the undo operation
    UndoRedoSupport.invokeUndo(editor);
  }
}
