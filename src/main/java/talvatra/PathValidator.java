package talvatra;

import java.io.File;

/**
 * Checks paths entered in dialogs.
 */
final class PathValidator {
  private PathValidator() {
  }

  /**
   * A directory is valid when it exists; with mustExist false a path that does not exist yet is
   * accepted too, but an existing file never is.
   */
  public static boolean isValidDirectory(File file, boolean mustExist) {
    if (!file.exists()) {
      return !mustExist;
    }
    return file.isDirectory();
  }
}
