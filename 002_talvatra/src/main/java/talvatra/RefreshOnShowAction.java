package talvatra;

final class RefreshOnShowAction extends AbstractChangeHandler {
  private final ProjectController target;

  public static RefreshOnShowAction create(ActionContext context, ProjectController target) {
    if (!License.getCurrent().isValid())
      return null;

    return new RefreshOnShowAction(context, target);
  }

  private RefreshOnShowAction(ActionContext context, ProjectController target) {
    super(context);
    this.target = Guard.requireNonNull(target);
    // A toggle: ProjectController sets its state through setSelectedState.
    this.setSelectable(true);

    context.addListener(this);
    setIcon(Filter.getTransactionShowTagsBranchesIcon());
  }

  protected boolean isApplicable(ActionContext context) {
    return context.hasChanges();
  }

  protected void handleSelection(ActionContext context) {
    // Applies the toggled state rather than anything of the context argument.
    target.setRefreshEnabled(isSelectedState());
  }

  protected void perform(ChangeBase base) {
    handleSelection((ActionContext)base);
  }

  protected boolean isEnabledFor(ChangeBase base) {
    return isApplicable((ActionContext)base);
  }
}
