/*
 * Action enabled when a single row is selected and its change descriptor's start revision maps to
 * a filter through the notifier. apply looks that filter up again and hands it, together with the
 * notifier, filter factory, context and acceptor, to the change set actions.
 */
package talvatra;

public final class ResourceSelectionHandler extends AbstractActionBase {
  private final ChangeSetActions processor;
  private final Notifier lookup;
  private final SetFilterFactory provider;
  private final ActionSource context;
  private final ChangeAcceptor listener;


  public ResourceSelectionHandler(
    SelectionState selection,
    ChangeSetActions processor,
    Notifier lookup,
    SetFilterFactory provider,
    ActionSource context,
    ChangeAcceptor listener) {
    super(selection);

    this.processor = Guard.requireNonNull(processor);
    this.lookup = Guard.requireNonNull(lookup);
    this.provider = Guard.requireNonNull(provider);
    this.context = Guard.requireNonNull(context);
    this.listener = Guard.requireNonNull(listener);

    selection.register(this);
  }


  protected boolean isApplicable(SelectionState selection) {
    RecompareState row = selection.getSingleSelected();

    if (row == null) {
      return false;
    }

    // The row's entry is cast to ChangeDescriptor, so an entry of any other type fails with a
    // ClassCastException.
    Object o = ((ChangeDescriptor) row.getEntry()).getStartRevision();

    if (o == null) {
      return false;
    }

    return lookup.find(o) != null;
  }


  protected void apply(SelectionState selection) {
    RecompareState row = selection.getSingleSelected();
    // apply recomputes the row and revision instead of reusing them, so these guards restate the
    // isApplicable conditions.
    Guard.requireNonNull(row);

    Object o = ((ChangeDescriptor) row.getEntry()).getStartRevision();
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
