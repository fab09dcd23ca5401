/*
 * Context action that fetches the svn:ignore property of the working item behind a single selected
 * event or a command context's fetcher. It shows a message first, then runs a Get Property
 * operation whose result goes to an ignore property handler that edits it in a line list panel.
 */
package talvatra;

public final class IgnoreActionHandler extends ContextActionHandler {
  private final PanelProvider source;
  private final ActionSource options;


  public IgnoreActionHandler(ViewContext context, PanelProvider source, ActionSource options) {
    super(context);

    this.source = source;
    this.options = options;

    context.register(this);
  }


  protected boolean isApplicable(SelectionState2 selection, Event event, CommandContext change) {
    return event.canEdit(true) || change.canEdit(true);
  }


  protected void applyEntry(ViewContext context, Event event) {
    applyIgnore(context, event.getSingleSelection());
  }


  protected void applyFilter(ViewContext context, CommandContext change) {
    applyIgnore(context, change.getFetcher());
  }


  protected void applyNode(ViewContext context, SelectionState2 selection) {
    // Node selections are not an expected route into this action, so reaching it raises an
    // exception.
    throw new UnexpectedStateException();
  }


  private void applyIgnore(ViewContext context, Fetcher fetcher) {
    context.showMessage("Get a one-click<br>ignore!");

    IgnorePropertyHandler callback = new IgnorePropertyHandler(new LineListPanel(source, options), context, options);

    PropertyFetcher propertyChange = PropertyFetcher.forWorking(fetcher.getSource2(), "svn:ignore", callback);

    Operations.run(context.getWorkspace(), propertyChange, CommandSpec.of("Get Property"));
  }
}
