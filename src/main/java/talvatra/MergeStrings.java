/*
 * Supplies the fixed English texts for the merge dialogs as static getters. A few of them are
 * decorated through Messages.withEllipsis or FormLabel.withColon.
 */
package talvatra;

/**
 * Text constants for merging.
 */
public final class MergeStrings {
  /**
   * The title starts from the same word as getMergeLabel and getMergeButtonLabel, but passes it
   * through Messages.withEllipsis. Each of the three is a separate literal, so changing one does
   * not change the others.
   */
  public static String getMergeTitle() {
    return Messages.withEllipsis("Merge");
  }

  public static String getMergeDescription() {
    return "Merge changes from the trunk, a tag or a branch.";
  }

  public static String getMergeLabel() {
    return "Merge";
  }

  public static String getReverseMergeLabel() {
    return "Reverse merge";
  }

  public static String getMergeFromLabel() {
    return "Merge From";
  }

  public static String getLocationLabel() {
    return "Location";
  }

  /**
   * Built from getTwoSourcesName, so the title and the name stay in sync.
   */
  public static String getTwoSourcesTitle() {
    return Messages.withEllipsis(getTwoSourcesName());
  }

  public static String getTwoSourcesDescription() {
    return "Merge differences between two source trees into current project.";
  }

  public static String getTwoSourcesName() {
    return "Merge from 2 Sources";
  }

  public static String getAllRevisionsLabel() {
    return "All Revisions (not yet merged)";
  }

  /**
   * The only label here that is passed through FormLabel.withColon.
   */
  public static String getRevisionRangeLabel() {
    return FormLabel.withColon("Revision Range");
  }

  public static String getDestinationLabel() {
    return "Destination (Where the result will be stored at)";
  }

  public static String getPathLabel() {
    return "Path";
  }

  /**
   * Ends in a space so a target can be appended directly.
   */
  public static String getPointsToPrefix() {
    return "which points to ";
  }

  public static String getForceDeleteLabel() {
    return "Force deletion of locally modified files, if necessary (\"Force\")";
  }

  public static String getMergeButtonLabel() {
    return "Merge";
  }

  public static String getPreviewLabel() {
    return "Preview";
  }

    public static String getReintegrateLabel() {
        return "Reintegrate Merge";
    }

    /**
     * Derived from getReintegrateLabel, so renaming that label also renames this title.
     */
    public static String getReintegrateTitle() {
        return Messages.withEllipsis(getReintegrateLabel());
    }

    public static String getLumpMergeDescription() {
        return  "Lump-merge all of unmerged changes from a specific source.";
    }

  public static String getRecordOnlyDescription() {
    return "Record only (mark revisions as merged, but don't perform the actual merging)";
  }
}
