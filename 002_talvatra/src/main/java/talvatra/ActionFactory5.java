package talvatra;

/**
 * Creates useful actions in application context.
 */
public final class ActionFactory5 {
  /**
   * The tag action is shown with the diff-previous icon and the branch action with the diff-next
   * icon.
   */
  public static ConfirmableAction createTagAction(ActionContext context) {
    ConfirmableAction confirmable = context.newTagAction();
    confirmable.setIcon(CompareIcons.getDiffPreviousIcon());
    return confirmable;
  }

  public static ConfirmableAction createBranchAction(ActionContext context) {
    ConfirmableAction action = context.newBranchAction();
    action.setIcon(CompareIcons.getDiffNextIcon());
    return action;
  }
}
