package talvatra;

/**
 * Strings of the dialog that records a move of the selected item to a new name.
 */
final class TableColumns {

  /**
   * The dialog's title.
   */
  public static String first() {
    return "Move";
  }

  /**
   * The hint shown above the directory tree and the name field.
   */
  public static String second() {
    return "Select the directory and enter the new name of the item.";
  }
}
