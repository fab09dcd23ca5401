/*
 * Switches a working-copy node to another URL or revision. It is enabled for a single selectable
 * property node or for a single change of group C, and both paths reach switchTo. switchTo
 * resolves the target working entry, fills a PatchWizardPage with the node's current source and
 * revision, and after confirmation runs a SwitchOperation with the page's choices.
 */
package talvatra;

public final class SwitchAction extends ConditionalAction {
  private static final Logger2 logger = LoggerFactory2.getLogger("talvatra.command.switch");
  private final PanelProvider repositoryAccess;
  private final ServiceContext tagResolver;
  private final ViewContext2 context;

  public SwitchAction(ViewContext conf,
                   PanelProvider repositoryAccess,
                   ServiceContext tagResolver,
                   ViewContext2 context) {
    super(conf);
    this.repositoryAccess = repositoryAccess;
    this.tagResolver = tagResolver;
    this.context = context;
    setIcon(Filter.getBadgeSwitchedIcon());
    // The action registers itself with the view context passed in.
    conf.register(this);
  }

  protected boolean matches(SelectionState2 changes, Event info) {
    // Either condition alone enables the action.
    boolean changeMatched = changes.isGroupC() && changes.isSingle();
    return info.isSingleSelectable(true) || changeMatched;
  }

  protected void processWithChange(ViewContext tracker, SelectionState2 changes) {
    final ChangeItem change = changes.getSingleItem();
    Guard.requireNonNull(change);
    switchTo(tracker, change);
  }

  protected void processWithProperty(ViewContext tracker, Event info) {
    switchTo(tracker,
        info.getNode());
  }

  private void switchTo(ViewContext tracker, Node node) {
    tracker.showMessage("Work with tags and branches<br>instead of raw URLs!");

    final ModelSource workspace = tracker.getWorkspace();
    final Handler3 oldLabelSource = node.getSource();

    final Entry targetWorkingEntry =
        ConflictResolver4.resolve(context.getSettings(),
            node, false, workspace.getContext(), workspace.getSettings());

    final ActionSource listener = workspace.getSettings();
    PatchWizardPage page =
        new PatchWizardPage(workspace, repositoryAccess, tagResolver, context);

    final Long labeledRevisionSpec = node.getRevision();
    // The second argument tells the page whether the node is a Fetcher.
    page.setTarget(PegRevision.of(oldLabelSource, labeledRevisionSpec),
        node instanceof Fetcher);

    if (!MessageDialogs.confirm(page, listener)) {
      return;
    }
    try {
      // The target, revision, options and recursion are read only after confirmation, so they
      // reflect the user's edits.
      final PegRevision target = page.getTarget();
      final Long revision = page.getRevision();
      final ChoiceMode options = page.getOptions();
      final boolean recursive = page.isRecursive();
      Operations.execute(workspace,
          new SwitchOperation(node.getKind(),
              target, revision, options, recursive, null, targetWorkingEntry),
          createProgress());
    }
    catch (ItemException e) {
      // A failing operation is reported with the listener and the logger instead of being thrown
      // on.
      ErrorReporter2.report(e, listener, logger);
    }
  }

  private static ContextMenuProvider createProgress() {
    return CommandSpec.create("Switch", true);
  }
}
