/*
 * Turns a new name for the target path into a SinglePathCopyOperation to a sibling path with that
 * name. setTarget must run before createResult, which shows an error and returns null when the
 * name is unchanged.
 */
package talvatra;

final class RenameDialog extends FileNameDialog {

  private FilePath target;

  public RenameDialog(ActionSource listener) {
    super(FileTexts.renameTitle(), FileTexts.newNameLabel(), listener);
  }

  protected CommandHandler createResult(String name) {
    if (CompareUtils.equalsNullSafe(target.getName(), name)) {
      showError("Please enter a different file name.");
      return null;
    }

    return new SinglePathCopyOperation(target, FilePath.fromRootAndPath(target.getParent(), name), true);
  }

  public void setTarget(FilePath target) {
    this.target = target;
    setFileName(target.getName());
  }
}
