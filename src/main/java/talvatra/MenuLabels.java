/*
 * Returns fixed English text for menu titles and for the exit and new-project-window entries. Each
 * method returns a constant literal, so nothing here depends on locale. Methods with the
 * Description suffix give the longer sentence for the entry of the same name.
 */
package talvatra;

public final class MenuLabels {
  public static String exit() {
    return "Exit";
  }

  public static String exitDescription() {
    return "Exit TalvaTra.";
  }

  public static String changeSet() {
    return "Change Set";
  }

  public static String edit() {
    return "Edit";
  }

  public static String file() {
    return "File";
  }

  public static String goTo() {
    return "Go To";
  }

  public static String help() {
    return "Help";
  }

  public static String locks() {
    return "Locks";
  }

  public static String modify() {
    return "Modify";
  }

  public static String project() {
    return "Project";
  }

  public static String properties() {
    return "Properties";
  }

  public static String query() {
    return "Query";
  }

  public static String repository() {
    return "Repository";
  }

  public static String tagBranch() {
    return "Tag/Branch";
  }

  public static String tools() {
    return "Tools";
  }

  public static String transactions() {
    return "Transactions";
  }

  public static String view() {
    return "View";
  }

  public static String window() {
    return "Window";
  }

  /**
   * This entry and its description form a pair, in the same way as exit and exitDescription.
   */
  public static String newProjectWindow() {
    return "New Project Window";
  }

  public static String newProjectWindowDescription() {
    return "Open a new project window.";
  }
}
