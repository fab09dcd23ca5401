package talvatra;

/**
 * Strings of the dialog that renames a file.
 */
final class FileTexts {

  public static String renameTitle() {
    return "Rename";
  }

  public static String newNameLabel() {
    return "New Name";
  }
}
