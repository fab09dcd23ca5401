/*
 * Accepts a file only if it exists, is not a directory and can be read. Otherwise it shows one
 * warning dialog, built from the stored path and reporter, and rejects the file.
 */
package talvatra;

import java.io.File;

public final class FileReadabilityChecker implements FileAcceptor {
  private final String path;
  private final ActionSource reporter;

  /**
   * Both arguments pass through Guard.requireNonNull once here, so accepts does not check them
   * again.
   */
  public FileReadabilityChecker(final String path, final ActionSource reporter) {
    this.path = Guard.requireNonNull(path);
    this.reporter = Guard.requireNonNull(reporter);
  }

  /**
   * Checks run in order: missing, directory, unreadable. The first failure shows one warning and
   * rejects the file.
   */
  public boolean accepts(final File file) {
    if (!file.exists()) {
      MessageDialogs.showWarningDialog(path, Messages.getFileDoesNotExistMessage(file), null, reporter);
      return false;
    }
    if (file.isDirectory()) {
      MessageDialogs.showWarningDialog(path, Messages.getDirectorySpecifiedMessage(), null, reporter);
      return false;
    }
    if (!file.canRead()) {
      MessageDialogs.showWarningDialog(path, Messages.getFileNotReadableMessage(file), null, reporter);
      return false;
    }
    return true;
  }
}
