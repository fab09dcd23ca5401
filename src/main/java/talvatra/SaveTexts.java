/*
 * Supplies fixed English texts for save and HTML-export actions. getSaveErrorMessage appends the
 * exception's message after a blank line, and the export label gets an ellipsis from
 * Messages.withEllipsis.
 */
package talvatra;

import java.io.IOException;

public class SaveTexts {

  public static String getSaveLabel() {
    return "Save";
  }

  public static String getSaveDescription() {
    return "Save file modifications.";
  }

  public static String getSaveButtonLabel() {
    return "Save";
  }

  public static String getSaveErrorMessage(IOException e) {
    return "Could not save file.\n\nDetails:\n" + e.getMessage();
  }

  public static String getExportHtmlLabel() {
    return Messages.withEllipsis("Export as HTML-File");
  }

  public static String getExportHtmlDescription() {
    return "Create a colored HTML-file. Can be also used for printing.";
  }
}
