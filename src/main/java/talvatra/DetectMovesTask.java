/*
 * Handles a set of move candidates: an empty set only produces a warning, otherwise the owner's
 * moves dialog is preloaded with the paths and, when confirmed, a DetectMovesOperation runs on the
 * paths the user kept.
 */
package talvatra;

import java.util.Set;

class DetectMovesTask implements Runnable {
  final Set paths;
  final ChangeListProcessor owner;

  DetectMovesTask(ChangeListProcessor owner, Set paths) {
    this.owner = owner;
    this.paths = paths;
  }

  public void run() {
    Set selectedPaths;

    if (paths.isEmpty()) {
      MessageDialogs.showWarningDialog(MoveDetectionTexts.getDetectMovesLabel(), MoveDetectionTexts.getNoMovesMessage(), null, ChangeListProcessor.getActionSource(owner));
      return;
    }

    ChangeListProcessor.getMovesDialog(owner).setSelection(paths);
        
    if (!MessageDialogs.showDialog(ChangeListProcessor.getMovesDialog(owner), ChangeListProcessor.getActionSource(owner))) {
      return;
    }

    // The user may have deselected paths, so the dialog's selection is read back instead of using
    // paths.
    selectedPaths = ChangeListProcessor.getMovesDialog(owner).getSelection();
    Operations.execute(
        ChangeListProcessor.getContext(owner).getWorkspace(),
        new DetectMovesOperation(selectedPaths),
        CommandSpec.create("Detect Moves"));
  }
}
