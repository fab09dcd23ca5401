package talvatra;

/**
 * Runs the processor for the filter found for the single selected row's value.
 */
public final class ResourceSelectionHandler extends AbstractActionBase {
  private final ActionRunner processor;
  private final Notifier lookup;
  private final TaskFactory provider;
  private final ActionSource context;
  private final ChangeAcceptor listener;


  /**
   * All collaborators are required; the handler registers itself to follow selection changes.
   */
  public ResourceSelectionHandler(
    SelectionState selection,
    ActionRunner processor,
    Notifier lookup,
    TaskFactory provider,
    ActionSource context,
    ChangeAcceptor listener) {
    super(selection);

    this.processor = (ActionRunner) Guard.requireNonNull(processor);
    this.lookup = (Notifier) Guard.requireNonNull(lookup);
    this.provider = (TaskFactory) Guard.requireNonNull(provider);
    this.context = (ActionSource) Guard.requireNonNull(context);
    this.listener = (ChangeAcceptor) Guard.requireNonNull(listener);

    selection.register(this);
  }


  protected boolean isApplicable(SelectionState selection) {
    RowItem row = selection.getSingleSelected();

    // Applicable only with exactly one selected row whose value is non-null and has a filter.
    if (row == null) {
      return false;
    }

    Object o = ((ValueHolder) row.getItem()).getValue();

    if (o == null) {
      return false;
    }

    return lookup.find(o) != null;
  }


  protected void apply(SelectionState selection) {
    RowItem row = selection.getSingleSelected();
    // Apply relies on isApplicable having passed; these checks fail fast if it did not.
    Guard.requireNonNull(row);

    Object o = ((ValueHolder) row.getItem()).getValue();
    Guard.requireNonNull(o);

    Filter2 filter = lookup.find(o);

    processor.run(filter, lookup, provider, context, listener);
  }


  protected void perform(ChangeBase change) {
    apply((SelectionState) change);
  }


  protected boolean isEnabledFor(ChangeBase change) {
    return isApplicable((SelectionState) change);
  }
}
