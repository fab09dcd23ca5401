/*
 * When run, clears the undo history of the editor holder's owner.
 */
package talvatra;

class DiscardEditsTask implements Runnable {

  final DeferredActionListener editorHolder;

  DiscardEditsTask(DeferredActionListener editorHolder) {
    this.editorHolder = editorHolder;
  }

  public void run() {
    UndoRedoSupport.getUndoManager(this.editorHolder.owner).discardAllEdits();
  }
}
