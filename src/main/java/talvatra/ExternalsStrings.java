/*
 * Holds the fixed English texts for the externals editor. These are the action title, given an
 * ellipsis by Messages, the description, the dialog title and the three column labels.
 */
package talvatra;

public final class ExternalsStrings {

  public static String getTitle() {
    return Messages.withEllipsis("Externals");
  }

  public static String getDescription() {
    return "Edit the svn:external property for the selected directory.";
  }

  public static String getDialogTitle() {
    return "Edit Externals";
  }

  public static String getLocalPathLabel() {
    return "Local Path";
  }

  public static String getUrlLabel() {
    return "URL";
  }

  public static String getRevisionLabel() {
    return "Revision";
  }
}
