/*
 * Merges the revision of a single selected node, from a tree event or a single group-C table item,
 * after showing a preview dialog. mergeRevision shows a prompt and calls
 * ConflictResolver4.resolve. It then fills a lazily created MergeRevisionsPanel with the node's
 * peg revision and kind and shows it. If the dialog is confirmed, the job built by the panel goes
 * to runMerge. runMerge either runs the job at once or wraps it in a DryMergeOperation handed to
 * the workspace repository. An ItemException from building or starting the job is reported through
 * the merge logger.
 */
package talvatra;

public final class MergeWithPreviewAction extends ConditionalAction {
  private static final Logger2 command = LoggerFactory2.getLogger("talvatra.command.merge");

  private final Options resultHandler;
  private final ContextProvider mergeSettings;
  private final ServiceLocator mergeContext;
  private final MergeInfo resolver;
  private final PanelProvider confirmer;
  private final ServiceContext2 previewFactory;
  private final ViewContext2 repositoryAccess;

  /**
   * The panel is created on the first merge and reused for every later one, so its other state
   * carries over between merges.
   */
  private MergeRevisionsPanel previewDialog;

  public static void runMerge(CommandHandler commandHandler, boolean lenient, ContextProvider settings, ServiceLocator context, MergeInfo resolver, ViewContext viewContext, ModelSource model, Options resultHandler) {
    // When lenient is false, the handler runs directly as a command named "Merge" and no
    // DryMergeOperation is created.
    if (!lenient) {
      Operations.run(viewContext.getWorkspace(), commandHandler, CommandSpec.create("Merge", true));
      return;
    }

    // On this path the command handler must be a TabFactory, otherwise this cast throws
    // ClassCastException.
    DryMergeOperation mergeRunnable = new DryMergeOperation(model.getContext(), model.getDataSource(), model.getActionSource(), (TabFactory) commandHandler, resolver, model.getRepository2(), model, settings, context, resultHandler);
    viewContext.getWorkspace().getRepository2().onItemSelected(mergeRunnable);
  }

  public MergeWithPreviewAction(ViewContext viewContext, MergeInfo resolver, ContextProvider chooserFactory, ServiceLocator contextFactory, PanelProvider confirmer, ServiceContext2 previewFactory, ViewContext2 treePanelFactory, Options resultHandler) {
    super(viewContext);
    this.resolver = resolver;
    this.confirmer = confirmer;
    this.previewFactory = previewFactory;
    this.repositoryAccess = treePanelFactory;
    // Only the chooser factory and the context factory are required, and the other collaborators
    // may be null.
    this.mergeSettings = Guard.requireNonNull(chooserFactory);
    this.mergeContext = Guard.requireNonNull(contextFactory);
    this.resultHandler = resultHandler;

    // The action passes itself to runCommand from inside the constructor. All fields are assigned
    // above this line, so they are already set when it is called.
    viewContext.runCommand(this);
  }

  protected boolean matches(SelectionState2 selectionState, Event event) {
    boolean isTree = event.isSingleSelectable(true);
    // A table selection qualifies only when it is a single item and isGroupC holds.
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
    ConflictResolver4.resolve(repositoryAccess.getSettings(), treeModel, false, model.getContext(), model.getActionSource());

    ActionSource actionSource = model.getActionSource();
    if (previewDialog == null) {
      previewDialog = new MergeRevisionsPanel(model, confirmer, previewFactory.createPanel(model), repositoryAccess, actionSource);
    }

    Handler3 mergeUrl = treeModel.getSource();
    previewDialog.setRevisionAndPath(PegRevision.of(mergeUrl, treeModel.getRevision()), treeModel.getKind());
    // A cancelled dialog returns here, so no job is built and nothing is merged.
    if (!MessageDialogs.showDialog(previewDialog, actionSource)) {
      return;
    }

    try {
      CommandHandler commandHandler = previewDialog.createJob(treeModel);
      // The panel's isChanged result is the lenient flag that chooses between the two paths in
      // runMerge.
      runMerge(commandHandler, previewDialog.isChanged(), mergeSettings, mergeContext, resolver, viewContext, model, resultHandler);
    } catch (ItemException issue) {
      ErrorReporter2.report(issue, model.getActionSource(), command);
    }
  }

}
