package talvatra;

/**
 * Creates useful actions in application context.
 */
public final class ActionFactory5 {
  /**
   * The tag action is shown with the diff-previous icon and the branch action with the diff-next
   * icon.
   */
  public static ConfirmableAction createTagAction(ComponentBinder context) {
    ConfirmableAction confirmable = context.createSecondHandler();
    confirmable.setIcon(CompareIcons.getDiffPreviousIcon());
    return confirmable;
  }

  public static ConfirmableAction createBranchAction(ComponentBinder context) {
    ConfirmableAction action = context.createFirstHandler();
    action.setIcon(CompareIcons.getDiffNextIcon());
    return action;
  }
}
