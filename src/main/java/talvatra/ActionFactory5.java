package talvatra;

/**
 * Creates useful actions in application context.
 */
public final class ActionFactory5 {
  /**
   * The previous-difference action is shown with the diff-previous icon and the next-difference
   * action with the diff-next icon.
   */
  public static ConfirmableAction createPreviousDiffAction(ComponentBinder context) {
    ConfirmableAction confirmable = context.createSecondHandler();
    confirmable.setIcon(CompareIcons.getDiffPreviousIcon());
    return confirmable;
  }

  public static ConfirmableAction createNextDiffAction(ComponentBinder context) {
    ConfirmableAction action = context.createFirstHandler();
    action.setIcon(CompareIcons.getDiffNextIcon());
    return action;
  }
}
