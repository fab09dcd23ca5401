package talvatra;

/**
 * Labels of the buttons below the revision panel.
 */
final class ButtonLabels {
  private ButtonLabels() {
  }

  public static String getSync() {
    return "Synchronize";
  }

  public static String getMerge() {
    return "Merge";
  }

  public static String getCommit() {
    return "Commit";
  }
}
