package talvatra;

public final class MergeAction4 extends ConditionalAction {
  private static final Logger2 command = LoggerFactory2.lookupService("talvatra.command.merge");

  private final Options resultHandler;
  private final ContextProvider mergeSettings;
  private final ServiceLocator mergeContext;
  private final MergeInfo resolver;
  private final PanelProvider confirmer;
  private final PreviewFactory previewFactory;
  private final ViewContext2 repositoryAccess;

  private MergePreviewDialog previewDialog;

  /**
   * A strict merge runs at once as a named operation; a lenient merge is queued as a task, and the
   * handler must then be a MergeCommand.
   */
  public static void runMerge(CommandHandler commandHandler, boolean lenient, ContextProvider settings, ServiceLocator context, MergeInfo resolver, ViewContext viewContext, ModelSource model, Options resultHandler) {
    if (!lenient) {
      Operations.run(viewContext.getWorkspace(), commandHandler, CommandSpec.create("Merge", true));
      return;
    }

    MergeTask mergeRunnable = new MergeTask(model.getSessionManager(), model.getConfiguration(), model.getActionSource(), (MergeCommand) commandHandler, resolver, model.getCommandQueue(), model, settings, context, resultHandler);
    viewContext.getWorkspace().getCommandQueue().enqueue(mergeRunnable);
  }

  public MergeAction4(ViewContext viewContext, MergeInfo resolver, ContextProvider chooserFactory, ServiceLocator contextFactory, PanelProvider confirmer, PreviewFactory previewFactory, ViewContext2 treePanelFactory, Options resultHandler) {
    super(viewContext);
    this.resolver = resolver;
    this.confirmer = confirmer;
    this.previewFactory = previewFactory;
    this.repositoryAccess = treePanelFactory;
    this.mergeSettings = (ContextProvider) Guard.requireNonNull(chooserFactory);
    this.mergeContext = (ServiceLocator) Guard.requireNonNull(contextFactory);
    this.resultHandler = resultHandler;

    // The constructor registers this action with the view context, so building the action has that
    // side effect.
    viewContext.runCommand(this);
  }

  protected boolean matches(SelectionState2 selectionState, Event event) {
    boolean isTree = event.isTargetAvailable(true);
    // A table selection qualifies only when exactly one item is selected and it is in group C.
    boolean isTable = selectionState.isSingle() && selectionState.isGroupC();
    return isTree || isTable;
  }

  protected void processWithChange(ViewContext viewContext, SelectionState2 selectionState) {
    ChangeItem changeSetItem = selectionState.getSingleItem();
    Guard.requireNonNull(changeSetItem);
    mergeRevision(viewContext, changeSetItem);
  }

  protected void processWithProperty(ViewContext viewContext, Event event) {
    mergeRevision(viewContext, event.getTarget());
  }

  private void mergeRevision(ViewContext viewContext, Node treeModel) {
    viewContext.showMessage("Want to preview<br>the Merge results?");
    ModelSource model = viewContext.getWorkspace();
    // Conflicts are resolved before the preview dialog is opened.
    ConflictResolver4.resolve(repositoryAccess.getSettings(), treeModel, false, model.getSessionManager(), model.getActionSource());

    ActionSource actionSource = model.getActionSource();
    // The preview dialog is created once and reused, so its state carries over between merges.
    if (previewDialog == null) {
      previewDialog = new MergePreviewDialog(model, confirmer, previewFactory, repositoryAccess, actionSource);
    }

    Handler3 mergeUrl = treeModel.getUrl();
    previewDialog.setRoot(AffectedPaths.create(mergeUrl, treeModel.getRelativePath()), treeModel.getRevision());
    // A cancelled dialog ends the merge with no command built.
    if (!MessageDialogs.showDialog(previewDialog, actionSource)) {
      return;
    }

    try {
      CommandHandler commandHandler = previewDialog.createCommand(treeModel);
      runMerge(commandHandler, previewDialog.isLenient(), mergeSettings, mergeContext, resolver, viewContext, model, resultHandler);
    } catch (ItemException issue) {
      ErrorReporter2.report(issue, model.getActionSource(), command);
    }
  }

}
