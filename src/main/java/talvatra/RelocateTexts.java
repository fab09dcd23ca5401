/*
 * Supplies fixed user-facing strings for the relocate action and its dialog; getTitle passes the
 * action name through Messages.withEllipsis.
 */
package talvatra;

public final class RelocateTexts {

  public static String getTitle() {
    return Messages.withEllipsis(getActionName());
  }

  public static String getDescription() {
    return "Change the project's repository information if the repository is now accessible at a different URL.";
  }

  public static String getDirectoryTitle() {
    return "Relocate Directory";
  }

  public static String getActionName() {
    return "Relocate";
  }

  public static String getFromUrlLabel() {
    return "From URL";
  }

  public static String getToUrlLabel() {
    return "To URL";
  }

}
