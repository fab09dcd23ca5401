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
    // Always enabled, with a filter that accepts all, so it reacts whenever the context is ready.
    this.setEnabled(true);

    context.register(this);
    setFilter(Filter.all());
  }

  protected boolean isApplicable(ActionContext context) {
    return context.isReady();
  }

  protected void handleSelection(ActionContext context) {
    // Refreshes the target using the handler's current selection rather than the context argument.
    target.refresh(getSelection());
  }

  protected void handleSelection(ChangeBase base) {
    handleSelection((ActionContext)base);
  }

  protected boolean isApplicable(ChangeBase base) {
    return isApplicable((ActionContext)base);
  }
}
