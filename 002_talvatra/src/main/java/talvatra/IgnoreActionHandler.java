package talvatra;

public final class IgnoreActionHandler extends ContextActionHandler {
  private final PanelProvider source;
  private final ActionSource options;


  public IgnoreActionHandler(ViewContext context, PanelProvider source, ActionSource options) {
    super(context);

    this.source = source;
    this.options = options;

    context.runCommand(this);
  }


  /**
   * Applicable when the event or the change has the flag set.
   */
  protected boolean isApplicable(SelectionState2 selection, Event event, CommandContext change) {
    return event.hasFlag(true) || change.hasFlag(true);
  }


  protected void applyEntry(ViewContext context, Event event) {
    applyIgnore(context, event.getFetcher());
  }


  protected void applyFilter(ViewContext context, CommandContext change) {
    applyIgnore(context, change.getFetcher());
  }


  /**
   * The selection-only path is not expected and always throws.
   */
  protected void applyNode(ViewContext context, SelectionState2 selection) {
    throw new UnexpectedStateException();
  }


  private void applyIgnore(ViewContext context, Fetcher fetcher) {
    context.showMessage("Get a one-click<br>ignore!");

    IgnoreCallback callback = new IgnoreCallback(new IgnoreSource(source, options), context, options);

    // Reads svn:ignore at the fetched path; the callback gets the result.
    PropertyChange propertyChange = PropertyChange.create(fetcher.getPath(), "svn:ignore", callback);

    Operations.run(context.getWorkspace(), propertyChange, CommandSpec.of("Get Property"));
  }
}
