package talvatra;

/**
 * Labels of the log window.
 */
public final class LogLabels
{
  private LogLabels()
  {
  }

  public static String logTitle(String path)
  {
    return "[" + path + "] - Log";
  }

  public static String commitMessageLabel()
  {
    return "Commit Message";
  }

  public static String pathLabel()
  {
    return "Path";
  }

  public static String revisionLabel()
  {
    return "Revision";
  }

  public static String revisionsLabel()
  {
    return "Revisions";
  }

  public static String searchAuthorAndMessageLabel()
  {
    return "Search author and message";
  }
}
