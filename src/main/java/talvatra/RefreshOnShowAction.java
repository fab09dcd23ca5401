/*
 * Toggle action that forwards its selected state to a ProjectController to switch refreshing on or
 * off, enabled only while the context has changes; create returns null when the license is
 * invalid.
 */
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

    // Registering here means every instance is already listening to its context once built.
    context.register(this);
    setIcon(Filter.getTransactionShowTagsBranchesIcon());
  }

  protected boolean isApplicable(ActionContext context) {
    return context.hasChanges();
  }

  protected void handleSelection(ActionContext context) {
    // Refreshes the target using the handler's current selection rather than the context argument.
    target.setRefreshEnabled(isSelectedState());
  }

  /**
   * These casts assume an ActionContext; any other base type throws ClassCastException.
   */
  protected void perform(ChangeBase base) {
    handleSelection((ActionContext)base);
  }

  protected boolean isEnabledFor(ChangeBase base) {
    return isApplicable((ActionContext)base);
  }
}
