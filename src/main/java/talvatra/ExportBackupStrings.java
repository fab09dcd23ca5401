/*
 * Supplies the export backup action's title, with an ellipsis appended, and its description text.
 */
package talvatra;

public final class ExportBackupStrings {

  public static String getTitle() {
    return Messages.withEllipsis("Export Backup");
  }


  public static String getDescription() {
    return "Backup the selected files and directories into a zip-file or to another directory.";
  }
}
