package talvatra;

/**
 * Opens the merge dialog for two sources ("From" and "To") on one change item or on a property
 * event's entry, then runs the merge with the chosen options, the same way a merge of revisions
 * runs.
 */
public final class MergeTwoSourcesAction extends ConditionalAction {

    private final MergeInfo sessionContext;
    private final ContextProvider svnClient;
    private final ServiceLocator revisionsProvider;
    private final PatchUrlHistoryProvider options;
    private final PanelProvider panels;
    private final ServiceContext services;
    private final ViewContext2 views;
    private final Options logger;
    private MergeOptionsPanel mergeDialog;

    public MergeTwoSourcesAction(ViewContext commandContext, MergeInfo sessionContext, ContextProvider svnClient, ServiceLocator revisionsProvider,
                                 PatchUrlHistoryProvider options, PanelProvider panels, ServiceContext services, ViewContext2 views, Options logger) {
        super(commandContext);
        this.sessionContext = sessionContext;
        this.svnClient = svnClient;
        this.revisionsProvider = revisionsProvider;
        this.options = options;
        this.panels = panels;
        this.services = services;
        this.views = views;
        this.logger = logger;

        commandContext.register(this);
    }

    protected boolean matches(SelectionState2 state, Event event) {
        return event.isSingleSelectable(true) || (state.isSingle() && state.isGroupC());
    }

    protected void processWithChange(ViewContext commandContext, SelectionState2 state) {
        mergeSources(commandContext, state.getSingleItem());
    }

    protected void processWithProperty(ViewContext commandContext, Event event) {
        mergeSources(commandContext, event.getEntry());
    }

    private void mergeSources(ViewContext commandContext, Node node) {
        ModelSource workspace = commandContext.getWorkspace();
        ActionSource actionSource = workspace.getActionSource();
        if (mergeDialog == null) {
            mergeDialog = new MergeOptionsPanel(workspace, options, panels, services, views, actionSource);
        }

        mergeDialog.showRevision(node);
        if (!MessageDialogs.showDialog(mergeDialog, actionSource)) {
            return;
        }

        MergeWithPreviewAction.runMerge(mergeDialog.createDiffRequest(node), mergeDialog.isChanged(),
                              svnClient, revisionsProvider, sessionContext, commandContext, workspace, logger);
    }
}
