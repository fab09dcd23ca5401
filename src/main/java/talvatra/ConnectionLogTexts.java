/*
 * Supplies the fixed user-facing strings of the connection-logging feature: menu label, title,
 * description, question, button text and two info messages. Both info messages embed the absolute
 * path of connection.log in the temp directory, resolved anew on each call.
 */
package talvatra;

/**
 * Contains all texts for the <code>ConnectionLog</code>.
 */
public final class ConnectionLogTexts {
  /**
   * Derived from getTitle, so a changed title also changes the menu label, which is decorated by
   * Messages.withEllipsis.
   */
  public static String getMenuLabel() {
    return Messages.withEllipsis(getTitle());
  }

  public static String getDescription() {
    return "Enables connection logging of SVN connections.";
  }

  public static String getTitle() {
    return "Enable Connection Logging";
  }

  public static String getQuestion() {
    return "Do you want to enable connection logging now?";
  }

  /**
   * The log path is resolved through TempDirectory on every call, so the text reflects the current
   * temp directory; blank lines separate the paragraphs.
   */
  public static String getEnableInfo() {
    return "With this option you will enable logging of SVN connections. This option should only be used, " +
        "when you have unexpected problems with SVN operations. The logged information can contain important " +
        "details for the analysis and solution of these problems. The information will be logged to the file\n\n" +
        TempDirectory.resolveFile("connection.log").getAbsolutePath() + "\n\n" +
        " If this file already exists, it will be overwritten, so you should make a backup if necessary.\n\n" +
        "After enabling this option, please (re-)perform the failing SVN operations, and send the resulting file" +
        " together with a detailed description of the problem to support@vendor.example.";
  }

  /**
   * Names the same connection.log file as getEnableInfo, so keep the two in step if the file name
   * changes.
   */
  public static String getAlreadyEnabledInfo() {
    return "Connection logging is already enabled. Please (re-)perform the failing SVN operations, and send the resulting file\n\n" +
              TempDirectory.resolveFile("connection.log").getAbsolutePath() + "\n\n" +
              "together with a detailed description of the problem to support@vendor.example.";
  }

  public static String getEnableButtonText() {
    return "Enable";
  }
}
