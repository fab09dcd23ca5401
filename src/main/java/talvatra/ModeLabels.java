/*
 * Static English texts for the EOL-style action: the menu label with an ellipsis added through
 * Messages, the action name and description, one label per line-separator choice, plus "As is" and
 * "Force".
 */
package talvatra;

public final class ModeLabels {

  public static String getEolStyleLabel() {
    return Messages.withEllipsis("EOL-Style");
  }

  public static String getDescription() {
    return "Change the EOL-style (line separators) to use for checkout.";
  }

  public static String getActionName() {
    return "Change EOL-Style";
  }

  public static String getPlatformNativeLabel() {
    return "Platform Dependent (Native)";
  }

  public static String getUnixLabel() {
    return "Unix (LF)";
  }

  public static String getMacLabel() {
    return "Mac (CR)";
  }

  public static String getWindowsLabel() {
    return "Windows (CR+LF)";
  }

  public static String getAsIsLabel() {
    return "As is (no conversion)";
  }

  public static String getForceLabel() {
    return "Force";
  }

}
