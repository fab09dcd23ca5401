package talvatra;

/**
 * Texts of the dialog that exports a log cache.
 */
final class ExportStrings {
  private ExportStrings() {
  }

  public static String dialogTitle() {
    return "Export Log Cache";
  }

  public static String cacheLabel() {
    return "Log Cache";
  }

  public static String zipFileLabel() {
    return "ZIP File";
  }

  public static String mappingFileLabel() {
    return "Mapping File";
  }

  public static String cacheTitle() {
    return "Select the log cache to export.";
  }

  public static String cacheDirTitle() {
    return "The log cache is written to a ZIP file, which can be sent for analysis.";
  }

  public static String mappingTitle() {
    return "The mapping file records which names the export replaced; keep it to yourself.";
  }

  public static String zipTitle() {
    return "Only the ZIP file is to be sent.";
  }
}
