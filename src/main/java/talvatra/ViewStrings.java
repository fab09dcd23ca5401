/*
 * Fixed English labels and descriptions for the actions and settings of a view that watches
 * repository transactions. Each method returns a constant string. The configure-URLs and settings
 * labels are passed through Messages.withEllipsis, and the rest are returned as written.
 */
package talvatra;

public final class ViewStrings {
  public static String refreshLabel() {
    return "Refresh";
  }

  public static String displayLabel() {
    return "Display";
  }

  public static String configureUrlsLabel() {
    return Messages.withEllipsis("Configure Watched URLs");
  }

  public static String configureUrlsDescription() {
    return "Configure what repository URLs should be watched.";
  }

  public static String settingsLabel() {
    return Messages.withEllipsis("Settings");
  }

  public static String settingsDescription() {
    return "Change the view settings.";
  }

  public static String refreshAfterLoadLabel() {
    return "Refresh after loading project";
  }

  public static String refreshAfterCommandLabel() {
    return "Refresh after a command changed the working copy";
  }

  /**
   * The refresh interval itself is not stored here; the text points the user to the Preferences
   * value.
   */
  public static String refreshIntervalDescription() {
    return "Repeatedly refresh transactions (using interval specified in the Preferences)";
  }

  /**
   * Explains that the project root's repository is always watched and that these settings add more
   * repository URLs to watch.
   */
  public static String additionalUrlsDescription() {
    return "Beside the automatically watched repository of the project root you can specify additional repository URLs to watch. For example, it could be useful to watch repository URLs of externals.";
  }

  public static String showBranchesLabel() {
    return "Show Branches and Tags";
  }

  public static String showBranchesDescription() {
    return "Show also transactions from branches and from tag creation.";
  }

  public static String showAdditionalUrlsLabel() {
    return "Show Additional Watched URLs";
  }

  public static String showAdditionalUrlsDescription() {
    return "Show also transactions from additionally watched repository URLs.";
  }
}
