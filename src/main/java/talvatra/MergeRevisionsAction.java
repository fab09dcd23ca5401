/*
 * Context action that merges revisions into a single selected file or a single selectable property
 * entry. Both paths end in mergeRevisions, which first calls ConflictResolver4.resolve, then fills
 * the merge dialog with the node's source, revision and kind, shows it, and on confirmation runs
 * MergeWithPreviewAction.runMerge. The dialog panel is created on first use and reused afterwards,
 * keeping the action source of the workspace it was built with. An ItemException from the merge is
 * reported through the workspace's action source and logged.
 */
package talvatra;

public final class MergeRevisionsAction extends ConditionalAction {

    private static final Logger2 LOG = LoggerFactory2.getLogger("talvatra.command.merge");

    private final ContextProvider svnClient;
    private final ServiceLocator revisionsProvider;
    private final MergeInfo sessionContext;
    private final ServiceContext errorHandler;
    private final ViewContext2 progressMonitor;
    private final Options logger;
    private DiffViewPanel mergeDialog;

    /**
     * Only svnClient, revisionsProvider and logger are null-checked; the other collaborators are
     * stored as given.
     */
    public MergeRevisionsAction(ViewContext commandContext, MergeInfo sessionContext, ContextProvider svnClient,
                        ServiceLocator revisionsProvider, ServiceContext errorHandler, ViewContext2 progressMonitor, Options logger) {
        super(commandContext);
        this.sessionContext = sessionContext;
        this.errorHandler = errorHandler;
        this.progressMonitor = progressMonitor;
        this.svnClient = Guard.requireNonNull(svnClient);
        this.revisionsProvider = Guard.requireNonNull(revisionsProvider);
        this.logger = Guard.requireNonNull(logger);

        commandContext.register(this);
    }

    protected boolean matches(SelectionState2 state, Event event) {
        boolean isProperty = event.isSingleSelectable(true);
        // A single-file match needs exactly one selected item that also falls in group C.
        boolean isSingleFile = state.isSingle() && state.isGroupC();

        return (isProperty || isSingleFile);
    }

    protected void processWithChange(ViewContext commandContext, SelectionState2 state) {
        ChangeItem item = state.getSingleItem();
        Guard.requireNonNull(item);

        mergeRevisions(commandContext, item);
    }

    protected void processWithProperty(ViewContext commandContext, Event event) {
        mergeRevisions(commandContext, event.getEntry());
    }

    private void mergeRevisions(ViewContext commandContext, Node node) {
        ModelSource workspace = commandContext.getWorkspace();

        ConflictResolver4.resolve(workspace, node, false, workspace.getContext(), workspace.getActionSource());
        ActionSource actionSource = workspace.getActionSource();
        if (mergeDialog == null) {
            mergeDialog = new DiffViewPanel(workspace, errorHandler, progressMonitor, actionSource);
        }

        Handler3 fileA = node.getSource();
        // A node without a revision is passed as -1.
        mergeDialog.update(fileA, (node.getRevision() != null ? node.getRevision() : -1L), node.getKind());
        // If the dialog is not confirmed, nothing is merged.
        if (!MessageDialogs.showDialog(mergeDialog, actionSource)) {
            return;
        }

        try {
            MergeWithPreviewAction.runMerge(mergeDialog.createDiff(node), mergeDialog.getMergeOptions(),
                                  svnClient, revisionsProvider, sessionContext, commandContext, workspace, logger);
        } catch (ItemException ex) {
            ErrorReporter2.report(ex, workspace.getActionSource(), LOG);
        }
    }
}
