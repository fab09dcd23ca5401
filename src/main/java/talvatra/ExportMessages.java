/*
 * Static source of the export dialogs' user-visible strings: fixed labels, button texts and status
 * lines, plus messages that insert a file name, absolute path or count.
 */
package talvatra;

import java.io.File;

public final class ExportMessages {
  public static String exportBackupTitle() {
    return "Export Backup";
  }

  public static String blankLabel() {
    // Five spaces; blankLabelAlt returns the same text.
    return "     ";
  }

  public static String blankLabelAlt() {
    return "     ";

  }

  public static String exportButtonText() {
    return "Export";
  }

  public static String rootDirectoryLabel() {
    return "Root Directory";
  }

  public static String allFilesLabel() {
    return "All files and directories";
  }

  public static String filesAndDirectoriesMessage(int fileCount) {
    // Count 3 yields 3 files and necessary directories; the int is boxed for the formatter's
    // Object argument.
    return MessageFormatter.format("{0} files and necessary directories", new Integer(fileCount));
  }

  public static String invalidFileNameMessage() {
    return "Enter or choose a valid file name.";
  }
 
    public static String invalidDirectoryMessage() {
        return "Enter or choose a valid directory.";
  }

  /**
   * Shows only the directory's last name element, unlike fileExistsMessage, which shows the
   * absolute path.
   */
  public static String overwriteQuestion(File targetDir) {
    // The doubled single quotes follow MessageFormat escaping and print as one quote on each side
    // of the name.
    return MessageFormatter.format("Do you want to overwrite ''{0}''?", targetDir.getName());
  }

  public static String fileExistsMessage(File file) {
    return MessageFormatter.format("The file ''{0}'' already exists.", file.getAbsolutePath());
  }

  public static String overwriteText() {
    return "Overwrite";
  }

  public static String overwriteAllText() {
    return "Overwrite All";
  }

  public static String skipText() {
    return "Skip";
  }

  public static String skipAllText() {
    return "Skip All";
  }
  
  public static String exportTitle() {
	  // Delegates so both titles always show the same text.
	  return exportBackupTitle();
  }

  public static String intoZipFileText() {
    return FormLabel.withColon("Into zip-file");
  }

  public static String intoDirectoryText() {
    return FormLabel.withColon("Into directory");
  }

  public static String overwriteQuestionHtml(File file) {
    // Concatenates directly, so the single quotes appear as written with no pattern parsing.
    return "Do you want to overwrite '" + file.getName() + "'?";
  }

  public static String fileExistsHtmlMessage(File file) {
    // The Cancel button's label comes from Messages.getCancel, so the hint names the button as it
    // is shown.
    return "The file '" + file.getAbsolutePath() + "' already exists. " +
            "Click " + Messages.getCancel() + " to export to a different file.";
  }

  public static String overwriteLabel() {
    return "Overwrite";
  }
  
  public static String wipeDirectoryLabel() {
	  return "Wipe directory before copying";

  }
  public static String wipeFailedMessage(File wipeDirectory) {
	  return "Directory " + wipeDirectory.getAbsolutePath() + " could not be wiped.";
  }

  public static String searchingFilesStatus() {
    // Shares its ellipsis style with exportingStatus through Messages.withSpacedEllipsis.
    return Messages.withSpacedEllipsis("Searching files to export");
  }

  public static String exportingStatus() {
    return Messages.withSpacedEllipsis("Exporting");
  }

  public static String includeIgnoredFilesLabel() {
    return "Include ignored files";
  }

  public static String includeIgnoredDirectoriesLabel() {
    return "Include ignored directories";
  }
}
