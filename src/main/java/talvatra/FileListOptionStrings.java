/*
 * Returns fixed English label, tooltip and note strings through static getters that keep no state,
 * so they can be called in any order and any number of times. Most getters return a literal; the
 * table-columns label and the scanning-speed note instead build their text from other classes'
 * strings, so the shown text follows those sources.
 */
package talvatra;

/**
 * Text for the file list options. Each Label getter has a matching Tooltip getter.
 */
public final class FileListOptionStrings
{
  public static String getFilesFromSubdirectoriesLabel()
  {
    return "Files from Subdirectories";
  }

  public static String getFilesFromSubdirectoriesTooltip()
  {
    return "If selected, files from subdirectories will be shown, otherwise only those from the current directory.";
  }

  public static String getExternalsLabel()
  {
    return "Externals";
  }

  public static String getExternalsTooltip()
  {
    return "If selected, externals will be shown in the file table.";
  }

  public static String getResetFiltersLabel()
  {
    return "Reset Filters";
  }

  public static String getResetFiltersTooltip()
  {
    return "Resets all file filters to their defaults.";
  }

  public static String getIgnoredFilesLabel()
  {
    return "Ignored Files";
  }

  public static String getIgnoredFilesTooltip()
  {
    return "If selected, ignored files will be shown.";
  }

  public static String getUnversionedFilesLabel()
  {
    return "Unversioned Files";
  }

  public static String getUnversionedFilesTooltip()
  {
    return "If selected, unversioned files will be shown.";
  }

  public static String getUnchangedFilesLabel()
  {
    return "Unchanged Files";
  }

  public static String getUnchangedFilesTooltip()
  {
    return "If selected, unchanged files will be shown.";
  }

  public static String getRemoteChangedFilesLabel()
  {
    return "Remote Changed Files";
  }

  public static String getRemoteChangedFilesTooltip()
  {
    // Two literals are joined into one string, and the trailing space in the first keeps
    // "regardless" and "of" apart.
    return "When selected, remotely changed files will be shown, regardless " +
           "of their local state. The remote state has to be loaded.";
  }

  /**
   * Only this label goes through Messages.withEllipsis.
   */
  public static String getTableColumnsLabel()
  {
    return Messages.withEllipsis("Table Columns");
  }

  public static String getTableColumnsTooltip()
  {
    return "Select the visible columns for the file table and their order.";
  }

  /**
   * Each call rebuilds the text, so the note changes if any of the eight labels it quotes changes.
   */
  public static String getScanningSpeedNote()
  {
    // Built from the shared property and column labels, so the names quoted here match the column
    // headers.
    return "Please note that columns '" + PropertyLabels.getTypeLabel() + "', '" + PropertyLabels.getEolLabel() +
           "', '" + PropertyLabels.getKeywordsLabel() + "', '" + PropertyLabels.getNeedsLockLabel() + "' and '" +
           PropertyLabels.getExecutableLabel() + "' require additional SVN operations and therefore slow down scanning. " +
           "'" + ColumnNames.fileTime() + "', '" + ColumnNames.size() + "' and '" + ColumnNames.attributes() +
           "' also decrease scanning speed.";
  }

  public static String getFilesAssignedToChangeSetLabel()
  {
    return "Files Assigned to Change Set";
  }

  public static String getFilesAssignedToChangeSetTooltip()
  {
    // The sentence mirrors the other "If selected" tooltips.
    return "If selected, files assigned to a Change Set will be shown.";
  }
}
