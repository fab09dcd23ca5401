/*
 * Every method is a static getter that takes no arguments and keeps no state; all return string
 * literals except getLabel, whose text first goes through Messages.withEllipsis.
 */
package talvatra;

/**
 * Fixed English strings for the Conflict Solver's menus, close confirmation and conflict
 * navigation.
 */
public final class ConflictSolverTexts
{
  public static String getLabel() {
    return Messages.withEllipsis("Conflict Solver");
  }

  public static String getDescription() {
    return "Resolve the conflicts of the selected file.";
  }

  /**
   * The menu names hold no mnemonic markers, so any mnemonic must be assigned elsewhere.
   */
  public static String editMenu()
  {
    return "Edit";
  }

  public static String fileMenu() {
    return "File";
  }

  public static String goToMenu() {
    return "Go To";
  }

  public static String viewMenu() {
    return "View";
  }

  public static String windowMenu() {
    return "Window";
  }

  public static String unresolvedConflictsTitle() {
    return "Unresolved Conflicts";
  }

  public static String closeConfirmText()
  {
    return "Do you want to close the Conflict Solver?";
  }

  public static String unresolvedConflictsText() {
    return "Not all conflicts have been resolved.";
  }

  /**
   * Each navigation direction has a name and a description; they are separate literals, so keep a
   * pair's wording in step when one changes.
   */
  public static String nextConflictName() {
    return "Next Conflict";
  }

  public static String nextConflictDescription() {
    return "Go to next conflict.";
  }

  public static String previousConflictName() {
    return "Previous Conflict";
  }

  public static String previousConflictDescription() {
    return "Go to previous conflict.";
  }
}
