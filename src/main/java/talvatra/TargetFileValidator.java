/*
 * Checks a chosen save target before it is used. A directory is rejected with an error. When the
 * parent check is on, an existing file needs overwrite confirmation. A missing parent directory is
 * offered for creation. Each refusal or failure shows a dialog and returns false.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

public final class TargetFileValidator implements FileAcceptor {

  public static FileAcceptor create(String action, ActionSource context) {
    // The two-argument form turns the overwrite check on.
    return create(action, context, true);
  }

  public static FileAcceptor create(String action, ActionSource context, boolean checkParent) {
    return new TargetFileValidator(action, context, checkParent);
  }

  public static boolean checkFileConflict(File targetFile, String action, ActionSource context) {
    // Returns true without asking when nothing exists at the path; otherwise the user's answer to
    // the overwrite dialog decides.
    if (!targetFile.exists()) {
      return true;
    }

    String fileType = Messages.getOverwriteFileMessage(targetFile);

    return MessageDialogs.confirm(action, fileType, null, Messages.getOverwriteButton(), true, context);
  }

  private final boolean checkParent;

  private final String description;

  private final ActionSource context;

  private TargetFileValidator(String description, ActionSource context, boolean checkParent) {
    this.checkParent = checkParent;
    this.description = (String)Guard.requireNonNull((Object)description);
    this.context = Guard.requireNonNull(context);
  }

  public boolean accepts(File targetFile) {
    if (targetFile.isDirectory()) {
      MessageDialogs.showError(this.description, Messages.getSaveDirectorySpecifiedMessage(), Messages.getSaveDirectorySpecifiedInfo(), this.context);
      return false;
    }

    // are there conflicts?
    File parent = targetFile.getParentFile();
    if (parent.exists()) {
      // With checkParent false, an existing file is accepted without the overwrite question.
      if (this.checkParent && !checkFileConflict(targetFile, this.description, this.context)) {
        return false;
      }
    } else {
      // ask whether the missing parent directory should be created
      if (!MessageDialogs.confirm(this.description, Messages.getCreateDirectoryMessage(parent), null, Messages.getCreateButton(), false, this.context)) {
        return false;
      }

      try {
        // If the directory cannot be created, the user sees an error and the file is refused, so a
        // failed creation never leads to true.
        FileUtils.createDirectory(parent);
      } catch (IOException e) {
        MessageDialogs.showError(this.description, Messages.getCouldNotCreateDirectoryMessage(parent), Messages.getCouldNotCreateDirectoryInfo(), this.context);
        return false;
      }
    }

    return true;
  }

}
