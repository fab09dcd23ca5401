package talvatra;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

/**
 * Create an action that handles the redo operation for the manager.
 */
class TextEditAction extends TextAction {

  final UndoRedoSupport editor;

  TextEditAction(UndoRedoSupport undoRedoManager, String name) {
    super(name);
    this.editor = undoRedoManager;
  }

  /**
   * Runs redo on the stored manager; the event and its text component are not used.
   */
  public void actionPerformed(ActionEvent e) {
    // perform the redo operation
    UndoRedoSupport.invokeRedo(editor);
  }
}
