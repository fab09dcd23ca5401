/*
 * Supplies the fixed English texts of the revision graph feature: action names and descriptions,
 * option labels for log scope and configuration, and the window title.
 */
package talvatra;

public final class RevisionGraphStrings
{
  public static String getRevisionGraphName()
  {
    // Only the name and a few other strings go through Messages.withEllipsis; the rest are returned as
    // plain literals.
    return Messages.withEllipsis("Revision Graph");
  }

  public static String getRevisionGraphDescription()
  {
    return "Show the Revision Graph for the selected file or directory.";
  }

  /**
   * Name and description methods come in pairs for tags, dates and copy source, one giving the
   * option's short title and one its longer explanation.
   */
  public static String getShowTagsName()
  {
    return "Show Tags";
  }

  public static String getShowTagsDescription()
  {
    return "Show tags for revisions.";
  }

  public static String getShowDatesName()
  {
    return "Show Dates";
  }

  public static String getShowDatesDescription()
  {
    return "Show revision dates.";
  }

  public static String getShowCopySourceName()
  {
    return "Show Copy Source";
  }

  public static String getShowCopySourceDescription()
  {
    return "Show copy source location and revision for revisions which have been copied.";
  }

  public static String getRevisionGraphLabel()
  {
    return "Revision Graph";
  }

  public static String getLogScopeLabel()
  {
    return "Log Scope";
  }

  public static String getProjectRootLabel()
  {
    return "Project Root";
  }

  public static String getRepositoryRootLabel()
  {
    return "Repository Root (/)";
  }

  public static String getPathLabel()
  {
    return "Path";
  }

  /**
   * Returns the same text as CommitStrings.getConfigurationLabel but is kept apart, so the
   * revision graph label can change on its own.
   */
  public static String getConfigurationLabel()
  {
    return "Configuration";
  }

  public static String getReportChildrenLabel()
  {
    return "Report children";
  }

  public static String getGraphLabel()
  {
    return "Graph";
  }

  /**
   * For example, a name of "trunk" yields "[trunk] - Revision Graph".
   */
  public static String getWindowTitle(String name)
  {
    // The name is concatenated as given, so a null name yields "[null] - Revision Graph".
    return "[" + name + "] - Revision Graph";
  }
}
