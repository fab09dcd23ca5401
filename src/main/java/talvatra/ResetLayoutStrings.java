/*
 * Fixed label and tooltip text for the action that resets the docking layout.
 */
package talvatra;

public final class ResetLayoutStrings {

  public static String getResetLayoutLabel() {
    return "Reset Layout";
  }

  public static String getResetLayoutTooltip() {
    return "Reset the docking layout.";
  }

}
