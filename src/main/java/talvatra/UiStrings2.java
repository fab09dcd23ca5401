/*
 * Returns fixed English labels, column names, units and descriptions as string literals. Each
 * string comes from its own static method, with no state and no formatting.
 */
package talvatra;

/** Contains UI strings used in the TalvaTra client. */
public final class UiStrings2 {

  public static String minutesUnit() {
    return "minutes";
  }

  public static String transactionsTitle() {
    return "Transactions";
  }

  public static String authorColumn() {
    return "Author";
  }

  public static String fileCountColumn() {
    return "File count";
  }

  public static String timeColumn() {
    return "Time";
  }

  public static String trunkBranchTagLabel() {
    return "Trunk/Branch/Tag";
  }

  public static String displayRevisionsPrefix() {
    return "Display revisions for the last";
  }

  public static String daysUnit() {
    return "days";
  }

  public static String butAtLabel() {
    return "But at";
  }

  public static String mostLabel() {
    return "Most";
  }

  public static String leastLabel() {
    return "Least";
  }

  public static String revisionsLabel() {
    return "Revisions";
  }

  /**
   * nameColumn and nameLabel both return "Name" but are separate methods, so either can change
   * without affecting the other.
   */
  public static String nameColumn() {
    return "Name";
  }

  public static String urlColumn() {
    return "URL";
  }

  public static String limitLabel() {
    return "Limit";
  }

  public static String nameLabel() {
    return "Name";
  }

  public static String rootUrlLabel() {
    return "Root URL";
  }

  /**
   * A full sentence ending in a period, unlike the bare labels around it.
   */
  public static String nameRequiredMessage() {
    return "Please enter a name.";
  }

  public static String refreshEachLabel() {
    return "Refresh each";
  }

  /**
   * One string; the literal is split with + only so that it fits the source layout.
   */
  public static String refreshIntervalDescription() {
    return "Configure the refresh interval used for the standalone Transactions window and the project " +
            "Transactions view (if automatic refresh is enabled).";
  }

  public static String projectIdentifierDescription() {
    return "To distinguish transactions of a project from those of additional URLs which are watched, " +
            "project transactions will be labeled by following identifier.";
  }

  public static String projectIdentifierLabel() {
    return "Project Identifier";
  }

  public static String showForEachRevisionLabel() {
    return "Show For Each Revision";
  }

  public static String layoutLabel() {
    return "Layout";
  }

  public static String compactOption() {
    return "Compact";
  }

  /**
   * The layout options pair with layoutLabel: compactOption and alignedInColumnsOption return the
   * two choice texts.
   */
  public static String alignedInColumnsOption() {
    return "Aligned in columns";
  }

}
