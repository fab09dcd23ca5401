/*
 * Supplies fixed English texts for the copy, move and rename commands: labels, descriptions, tool
 * tips, dialog titles and validation messages. Only the three command labels go through
 * Messages.withEllipsis; every other method returns a literal string.
 */
package talvatra;

/**
 * Strings used by the copy/move feature.
 */
public final class CopyMoveStrings {

  /**
   * The ellipsis shows that the command opens a dialog.
   */
  public static String getCopyLabel() {
    return Messages.withEllipsis("Copy");
  }

  public static String getCopyDescription() {
    return "Create a copy of the selected file or directory at another location in the repository.";
  }

  public static String getMoveLabel() {
    // Built the same way as the copy label, so the move label also ends with the ellipsis, while
    // getMoveActionName below returns the bare word.
    return Messages.withEllipsis("Move");
  }

  public static String getMoveDescription() {
    return "Move the selected file or directory within the repository.";
  }

  public static String getRenameLabel() {
    return Messages.withEllipsis("Rename");
  }

  public static String getRenameDescription() {
    return "Rename the selected file or directory.";
  }

  public static String getForceText() {
    return "Force";
  }

  public static String getForceToolTip() {
    // Tool tip text for the Force option; its wording covers both copy and move.
    return "Copy or move even if the target is obstructed or has local modifications.";
  }

  public static String getRevisionText() {
    return "Use Source Revision";
  }

  public static String getCopyMoveTitle() {
    return "Copy or Move";
  }

  public static String getSourcePathLabel() {
    return "Source Path";
  }

  public static String getDestinationPathLabel() {
    return "Destination Path";
  }

  public static String getToLabel() {
    return "To";
  }

  public static String getContentsIntoLabel() {
    return "Contents Into";
  }

  public static String getCopyActionName() {
    // Returns the bare word with no ellipsis, unlike getCopyLabel, which passes the same word
    // through Messages.withEllipsis.
    return "Copy";
  }

  public static String getMoveActionName() {
    return "Move";
  }


  /**
   * Message for the action that resets the revision to HEAD.
   */
  public static String getResetRevisionMessage() {
    return "Reset Revision to HEAD";
  }

  /**
   * Validation messages for a copy or move whose target is not valid.
   */
  public static String getDifferentTargetMessage() {
    return "You need to specify a different target path.";
  }

  public static String getMoveHintMessage() {
    return "You should move it to a different directory or rename it.";
  }

}
