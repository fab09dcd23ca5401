/*
 * Supplies fixed label and description strings for the log action and the show-changes action,
 * none of them translated.
 */
package talvatra;

/**
 * Default texts for the "Log" action.
 */
public final class LogActionText {

  public static String getLogLabel() {
    return "Log";
  }

  public static String getLogDescription() {
    return "Show the log for the selected file.";
  }

  public static String getChangesLabel() {
    return "Show Changes";
  }

  public static String getChangesDescription() {
    return "Show the changes of the selected file for this revision.";
  }

}
