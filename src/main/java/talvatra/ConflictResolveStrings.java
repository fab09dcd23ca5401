/*
 * Supplies the fixed texts for a conflict-resolution dialog as static methods with no state; every
 * method except the label returns a string literal, so each call hands back the same text.
 */
package talvatra;

/**
 * Fixed user-facing texts for marking conflicts resolved and choosing which copy to keep;
 * markResolvedLabel derives from markResolved.
 */
public final class ConflictResolveStrings {

  /**
   * Passes the Mark Resolved text through Messages.withEllipsis, so editing markResolved changes
   * this label too.
   */
  public static String markResolvedLabel() {
    return Messages.withEllipsis( markResolved());
  }

  public static String markResolvedTooltip() {
    return "Mark selected conflict files as resolved.";
  }

  public static String markResolved() {
    return "Mark Resolved";
  }

  public static String leaveAsIs() {
    return "Leave as is";
  }

  public static String takeOld() {
    return "Take old (pristine copy before update/merge)";
  }

  public static String takeNew() {
    return "Take new (pristince copy after update/merge)";
  }

  public static String takeWorkingCopy() {
    return "Take working copy (as it was before update/merge)";
  }

  public static String content() {
    return "Content";
  }

  public static String fileContent() {
    return "File Content";
  }
}
