package talvatra;

/**
 * The "show additional locations" toggle of the transactions view; the twin of
 * RefreshOnShowAction, which toggles the tags.
 */
final class TreeUpdateListener extends AbstractChangeHandler {
  private final ProjectController target;

  public static TreeUpdateListener create(ActionContext context, ProjectController target) {
    if (!License.getCurrent().isValid())
      return null;

    return new TreeUpdateListener(context, target);
  }

  private TreeUpdateListener(ActionContext context, ProjectController target) {
    super(context);
    this.target = Guard.requireNonNull(target);
    this.setSelectable(true);

    context.runCommand(this);
  }

  protected boolean isEnabledFor(ChangeBase base) {
    return ((ActionContext) base).hasChanges();
  }

  protected void perform(ChangeBase base) {
    target.setUpdateEnabled(isSelectedState());
  }
}
