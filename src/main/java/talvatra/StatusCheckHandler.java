/*
 * Handler that, once the user confirms a dialog, activates the current project with cache
 * building. Instances come only from create, which returns null when the current license is
 * invalid, so callers must handle a missing handler. The handler is enabled only while the
 * controller has a project. It reuses one AdditionalLocationsPage across calls, starting it with
 * the project's transaction settings each time before the dialog.
 */
package talvatra;

public final class StatusCheckHandler extends AbstractChangeHandler {

  private final ProjectController source;
  private final ServiceContext context;
  private final WorkingCopyStateProvider tracker;

  private AdditionalLocationsPage handler;


  public static StatusCheckHandler create(ActionContext provider, ProjectController source, ServiceContext context, WorkingCopyStateProvider tracker) {
    if (!License.getCurrent().isValid()) return null;

    return new StatusCheckHandler(provider, source, context, tracker);
  }

  private StatusCheckHandler(ActionContext context, ProjectController source, ServiceContext context2, WorkingCopyStateProvider tracker) {
    super(context);

    this.source = source;
    this.context = context2;
    this.tracker = tracker;

    context.register(this);
  }

  protected boolean accepts(ActionContext context) {
    return source.getProject() != null;
  }

  protected void performCheck(ActionContext state) {
    ActionSource owner = state.getOwner();

    if (handler == null) {
      handler = new AdditionalLocationsPage(state.getProvider(), tracker, context, owner);
    }

    // start runs before every confirm, so the reused page receives the current project's
    // transaction settings on each call.
    handler.start(source.getProject().getSettings().getTransactionSettings(), TransactionViewSettings.createSerializer());

    if (!MessageDialogs.confirm(handler, owner)) return;

    // Reached only on confirmation; a declined dialog leaves the project untouched.
    source.activate(CacheProcessingMode.BUILD_CACHES, true);
  }

  protected void perform(ChangeBase state) {
    performCheck((ActionContext) state);
  }

  protected boolean isEnabledFor(ChangeBase state) {
    return accepts((ActionContext) state);
  }
}
