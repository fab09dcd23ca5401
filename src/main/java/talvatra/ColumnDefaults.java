package talvatra;

/**
 * Strings of the dialog that records a copy of the selected item under a new name.
 */
final class ColumnDefaults {

  /**
   * The dialog's title.
   */
  public static String getNames() {
    return "Copy";
  }

  /**
   * The hint shown above the directory tree and the name field.
   */
  public static String getGroups() {
    return "Select the directory and enter the name of the copy.";
  }
}
