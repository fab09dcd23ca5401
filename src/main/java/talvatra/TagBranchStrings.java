/*
 * Fixed English texts for the tag and branch dialogs. Titles add an ellipsis to the matching label
 * through Messages.withEllipsis, and the branch flag chooses between the words "branch" and "tag"
 * in the created message and the overwrite label.
 */
package talvatra;

public final class TagBranchStrings {
  public static String getNameLabel() {
    return "Name";
  }

  public static String getLocationLabel() {
    return "Location";
  }

  /**
   * For example path "/tags/v1" with branch false gives "Created tag /tags/v1."
   */
  public static String createdMessage(String path, boolean branch) {
    StringBuffer sb = new StringBuffer();
    sb.append("Created ");
    if (branch) {
      sb.append("branch");
    } else {
      sb.append("tag");
    }
    sb.append(' ');
    sb.append(path);
    sb.append('.');
    return sb.toString();
  }

  public static String getAddTagTitle() {
    return Messages.withEllipsis(getAddTagLabel());
  }

  public static String getTagDescription() {
    return "Tag the local working copy within the repository.";
  }

  public static String getAddTagLabel() {
    return "Add Tag";
  }

  public static String getAddBranchTitle() {
    return Messages.withEllipsis(getAddBranchLabel());
  }

  public static String getBranchDescription() {
    return "Create a branch based on the local working copy within the repository.";
  }

  public static String getAddBranchLabel() {
    return "Add Branch";
  }

  /**
   * Branch true gives "Overwrite existing branch, if necessary"; false puts "tag" in its place.
   */
  public static String overwriteLabel(boolean branch) {
    return "Overwrite existing " + (branch ? "branch" : "tag") + ", if necessary";
  }

  public static String getSwitchToBranchLabel() {
    return "Switch to branch";
  }

  public static String getSourceLabel() {
    return "Source";
  }

  public static String getRevisionLabel() {
    return "Revision";
  }

  public static String getWorkingCopyLabel() {
    return "Working Copy";
  }

  public static String getRepositoryRevisionLabel() {
    return "Repository Revision ('Server-side tag')";
  }
}
