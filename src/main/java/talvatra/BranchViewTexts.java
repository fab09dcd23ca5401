/*
 * Holds the branch view's texts as stateless static getters, so every call returns the same text
 * and callers need no instance.
 */
package talvatra;

/**
 * Fixed user-facing strings for the branch view; they are returned as literals without
 * localization.
 */
public final class BranchViewTexts
{
  public static String getNameTitle()
  {
    return "Name";
  }

  public static String getHierarchyTooltip()
  {
    return "Show the hierarchical tag and branch structure."; 
  }

  public static String getRecursiveViewTitle()
  {
    return "Recursive View";
  }

  public static String getRecursiveViewTooltip()
  {
    return "If selected, show also branches and tags below the selected branch in the branching structure.";
  }

  /**
   * Unlike the other getters, this text is built on each call by passing "View" to
   * Messages.withEllipsis instead of being returned as a plain literal.
   */
  public static String getViewTitle()
  {
    return Messages.withEllipsis("View");
  }

  public static String getSelectBranchOrTagMessage()
  {
    return "Please select a branch or tag.";
  }

  public static String getSelectBranchMessage()
  {
    return "Please select a branch.";
  }

  public static String getSelectTagMessage()
  {
    return "Please select a tag.";
  }
}
