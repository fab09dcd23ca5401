package talvatra;

import java.util.Collections;

/**
 * Asks for a new folder name and builds a copy of the target to that name under the same parent.
 */
final class CreateFolderDialog extends FileNameDialog {
  private RepositoryPath target;


  public CreateFolderDialog(ActionSource source) {
    super(FileTexts.renameTitle(), "", source);
  }


  protected CommandHandler createResult(String name) {
    // Reusing the current name is refused with a message; returning null creates no command.
    if (CompareUtils.equalsNullSafe(target.getName(), name)) {
      showError("Please enter a different directory name.");
      return null;
    }

    return new CopyOperation(Collections.singleton(target), RepositoryPath.resolve(target.getParent(), name), true);
  }


  /**
   * Must be called before createResult, which reads target; the name field starts with the
   * target's name.
   */
  public void setTarget(RepositoryPath target) {
    this.target = target;

    setFileName(target.getName());
  }
}
