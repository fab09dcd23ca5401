/*
 * Fixed English texts for the dialog that offers to import repository profile settings from the
 * SVN command line client configuration: the title, the question, the detail text and the button
 * label.
 */
package talvatra;

final class ImportStrings {
  public static String getTitle() {
    return "Repository Profiles";
  }

  public static String getPromptMessage() {
    return "Do you want to import settings from the SVN command line client?";
  }

  public static String getDetailMessage() {
    return "No repository authentication settings (Repository Profiles) have been found. TalvaTra can import these settings from the SVN runtime configuration area used by the command line client.";
  }

  public static String getImportLabel() {
    return "Import";
  }
}
