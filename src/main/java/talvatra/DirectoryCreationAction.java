package talvatra;

import java.io.File;

/**
 * Creates a directory with a user-selectable name.
 *
 */
final class DirectoryCreationAction extends AbstractChangeHandler {

  private final FileBrowserPanel directoryRoot;
  private final ActionSource reporter;

  public DirectoryCreationAction(FileBrowserPanel browser, ActionSource reporter, TreeSelectionTracker target) {
    super(target);
    directoryRoot = Guard.requireNonNull(browser);
    this.reporter = Guard.requireNonNull(reporter);
    setName(Messages.getCreateDirectoryLabel());

    // Registered only after the name is set.
    target.runCommand(this);
  }

  protected boolean isEnabledFor(TreeSelectionTracker target) {
    if (target.getSelectedNode() == null) {
      return false;
    }

    // under MS Windows the selected item must have a file value
    if (Platform.isWindows()) {
      // On Windows the item must be a FileNode2 with a file value; elsewhere any non-null item
      // qualifies.
      return (((FileNode2) target.getSelectedNode()).getFile() != null);
    }

    return true;
  }

  // open a user input dialog to get the directory name
  // and create the new directory below the selected directory
  protected void promptAndCreate(TreeSelectionTracker target) {
    // The parent comes from the browser's selection, not from the target.
    File root = directoryRoot.getSelectedFile();

    // the input dialog
    DirectoryNamePanel dialog = new DirectoryNamePanel();
    if (!MessageDialogs.showDialog(dialog, reporter)) {
      return;
    }

    String directoryName = dialog.getDirectoryName();

    // create the new directory and open it
    File newDirectory = new File(root, directoryName);
    // mkdirs creates every missing level, so a name like "a/b" creates both directories.
    newDirectory.mkdirs();
    directoryRoot.openFile(newDirectory);
  }

  protected void perform(ChangeBase item) {
    promptAndCreate((TreeSelectionTracker) item);
  }

  protected boolean isEnabledFor(ChangeBase item) {
    return isEnabledFor((TreeSelectionTracker) item);
  }
}
