/*
 * Shows a ConfigurePanel seeded with the transactions store and fresh preferences. Only when the
 * dialog returns true does it ask the window host to build caches and clear its selection.
 */
package talvatra;

final class ApplyChangesAction extends ConfirmableAction
{
  private final EventSink2 bus;
  private final TransactionsStore action;
  private final ActionSource options;
  private final WindowHost view;
  private final ServiceContext context;
  private ConfigurePanel matcher;

  public ApplyChangesAction(WindowHost view, EventSink2 bus, ServiceContext context, TransactionsStore action, ActionSource options)
  {
    this.view = view;
    this.context = context;
    this.bus = bus;
    this.action = action;
    this.options = options;
  }

  public void run()
  {
    // The panel is created on the first run and reused afterwards, but start is called on every
    // run, so it is reinitialised each time.
    if (matcher == null)
      matcher = new ConfigurePanel(bus, context, options);
    matcher.start(action, TransactionsStore.createPreferences());

    if (!MessageDialogs.showDialog(matcher, options))
      return;

    view.activate(CacheProcessingMode.BUILD_CACHES, true);
    view.clearSelection();
  }
}
