/*
 * Supplies fixed English texts for the open action, its errors and the limit on how many files are
 * opened at once.
 */
package talvatra;

public final class OpenMessages {
  public static String getOpenLabel() {
    return "Open";
  }

  public static String getOpenDescription() {
    return "Open the selected file or directory.";
  }

  public static String getDirectoryOpenError() {
    return "Could not open the directory.";
  }

  public static String getDirectoryNotConfiguredMessage() {
    return "The external command to open a directory is not configured. " +
        "You can configure it in the preferences.";
  }

  public static String getConfirmOpenMessage(int length, String label) {
    // The label is lower-cased and must not be null; length 12 with "Compare" gives "Do you really
    // want to compare 12 files at once?".
    return new StringBuffer().append("Do you really want to ")
            .append(label.toLowerCase()).append(" ").append(length).append(" files at once?").toString();
  }

  public static String getLimitWarningMessage(int limit, String label) {
    // For example, limit 20 with "Open" produces "This warning occurs when you try to open more
    // than 20 files at once." followed by the preferences hint.
    return new StringBuffer().append("This warning occurs when you try to ").append(label.toLowerCase()).append(" more than ")
            .append(limit).append(" files at once. You can change this limit in the Preferences.").toString();
  }

  public static String getLimitLabel() {
    return "Don't open or compare more than";
  }

  public static String getFilesAtOnceLabel() {
    return "files at once";
  }

  public static String getOpenButtonLabel() {
    return "Open";
  }
}
