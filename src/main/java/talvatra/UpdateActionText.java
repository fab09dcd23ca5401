/*
 * Supplies label and description strings for the update actions and dialog. Only getUpdateLabel
 * and getUpdateMoreLabel go through Messages.translate; all the others return fixed text.
 */
package talvatra;

/**
 * Default texts for the "Update" actions.
 */
public final class UpdateActionText {

  public static String getUpdateLabel() {
    // Translated, while getUpdateShortLabel and getUpdateTitle return the same word untranslated.
    return Messages.translate("Update");
  }

  public static String getUpdateDescription() {
    return "Update local working copy from repository.";
  }

  public static String getUpdateShortLabel() {
    return "Update";
  }

  public static String getUpdateToLabel() {
    return "Update To";
  }

  public static String getUpdateMoreLabel() {
    // Translates the text returned by getUpdateMoreKey, so changing that key changes this label as
    // well.
    return Messages.translate(getUpdateMoreKey());
  }

  public static String getUpdateMoreKey() {
    return "Update More";
  }

  /**
   * Label for the path.
   */
  public static String getPathLabel() {
    return "Path";
  }

  public static String getNotCheckedOutDescription() {
    return "Update a directory from the repository which has not been checked out yet.";
  }

  public static String getForceOptionLabel() {
    return "Allow unversioned obstructions (\"Force\")";
  }

  public static String getUpdateTitle() {
    return "Update";
  }

  public static String getRebuildLabel() {
    return "Rebuild SVN admin area completely";
  }

  public static String getRebuildDescription() {
    return "This option will only be necessary to fix working copies defects. " +
            "All pristine copies and properties are freshly fetched from the repository.";
  }

  public static String getBasicLabel() {
    return "Basic";
  }

  public static String getAdvancedLabel() {
    return "Advanced";
  }

  public static String getRecurseLabel() {
    return "Recurse into not yet checked out directories";
  }
}
