/*
 * Context action that, for a single chosen item, starts a repository lookup whose result goes to a
 * RevisionGraphCallback built around this notifier. Instances come only from create, and the
 * constructor registers each new instance with the given ViewContext. Each of the three apply
 * methods pulls a node from its own input (an event, a selection state or a command context) and
 * passes it, with the view's browser, to scheduleUpdate. The RangeSelection tracker is made lazily
 * on the first update and kept afterwards. The static accessors expose the tracker and the fields
 * to other classes in the package.
 */
package talvatra;

public final class ChangeNotifier extends ContextActionHandler {
  private final ProjectContext source;
  private final Cache2 callbackHandler;
  private final ViewContext2 options;
  private RangeSelection tracker;

  public static ChangeNotifier create(ViewContext cx, ProjectContext source, Cache2 callbackHandler, ViewContext2 options) {
    // When the license check fails, null is returned instead of an instance, so callers must
    // handle a null result.
    if (!License.getCurrent().isValid()) return null;
    return new ChangeNotifier(cx, source, callbackHandler, options);
  }

  private ChangeNotifier(ViewContext cx, ProjectContext source, Cache2 callbackHandler, ViewContext2 options) {
    super(cx);
    this.options = options;
    this.source = Guard.requireNonNull(source);
    this.callbackHandler = Guard.requireNonNull(callbackHandler);
    setIcon(Filter.getRevisionGraphIcon());
    cx.register(this);
  }

  /**
   * Applicable when any one of three tests passes: a single selected item in group B, an editable
   * event, or an editable command context.
   */
  protected boolean isApplicable(SelectionState2 selection, Event event, CommandContext info) {
    boolean selectionMatch = selection.isGroupB() && selection.isSingle();
    boolean eventMatch = event.canEdit(true);
    boolean infoMatch = info.canEdit(true);
    return selectionMatch || eventMatch || infoMatch;
  }

  protected void applyEntry(ViewContext cx, Event event) {
    scheduleUpdate(event.getSingleSelection(), cx.getBrowser());
  }

  protected void applyNode(ViewContext cx, SelectionState2 state) {
    ChangeItem item = state.getSingleItem();
    Guard.requireNonNull(item);
    scheduleUpdate(item, cx.getBrowser());
  }

  protected void applyFilter(ViewContext cx, CommandContext info) {
    scheduleUpdate(info.getItem(), cx.getBrowser());
  }

  private void scheduleUpdate(Node node, Cache cache) {
    ModelSource model = source.getStatus();
    ActionSource actionSource = model.getActionSource();
    // The tracker is built once, from the action source of the first update, and reused even if a
    // later model supplies a different action source.
    if (tracker == null) tracker = new RangeSelection(true, actionSource);
    ChangeEntry2 entry = node.getKind();
    Handler3 revision = node.getSource();
    // The lookup runs for the node's entry within the current model, and the callback gets the
    // model, revision, action source, entry and cache.
    RepositoryLookupTask.run(new RevisionGraphCallback(this, model, revision, actionSource, entry, cache), entry, model);
  }

  static RangeSelection trackerOf(ChangeNotifier notifier) {
    return notifier.tracker;
  }

  static ProjectContext sourceOf(ChangeNotifier notifier) {
    return notifier.source;
  }

  static Cache2 callbackHandlerOf(ChangeNotifier notifier) {
    return notifier.callbackHandler;
  }

  static ViewContext2 optionsOf(ChangeNotifier notifier) {
    return notifier.options;
  }
}
