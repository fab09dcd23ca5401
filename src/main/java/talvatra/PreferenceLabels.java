/*
 * Static accessors for the fixed English texts of the preferences dialog: menu label, title,
 * description, section labels and option hints. Each returns a constant string except the menu
 * label, which is derived from the title.
 */
package talvatra;

public final class PreferenceLabels {
  public static String getPreferencesMenuLabel() {
    // The menu label is the title passed through Messages.withEllipsis, so a change to the title
    // also changes the menu label.
    return Messages.withEllipsis(getPreferencesTitle());
  }

  public static String getPreferencesDescription() {
    return "Change the project independent settings (preferences).";
  }

  public static String getPreferencesTitle() {
    return "Preferences";
  }

  public static String getRemoveObsoleteProjectsLabel() {
    return "Remove obsolete projects";
  }

  public static String getOnStartUpLabel() {
    return "On Start-Up";
  }

  public static String getActionsLabel() {
    return "Actions";
  }

  public static String getCommitLabel() {
    return "Commit";
  }

  public static String getUserInterfaceLabel() {
    return "User Interface";
  }

  public static String getProjectLabel() {
    return "Project";
  }

  public static String getIgnoredDirectoriesHint() {
    return "Hide ignored and repository-only directories according to View-menu filters";
  }

  public static String getTooltipsHint() {
    return "Show file and directory tooltips";
  }

  public static String getSystemTrayHint() {
    return "Nest in System Tray (requires application restart)";
  }

  public static String getRecursionOptionsLabel() {
    return "Recursion Options";
  }

  public static String getBasicLabel() {
    return "Basic";
  }

  public static String getAdvancedDepthLabel() {
    return "Advanced (Depth)";
  }
}
