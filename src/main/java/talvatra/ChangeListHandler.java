/*
 * Action that, for one selected item of a supported type, lets the user pick a branch or tag and a
 * revision, then queues a comparison. processWithChange opens a branch panel preset to the item's
 * peg revision. Only if the dialog returns true does it build a CompareTask from the panel's
 * choices, wrap it in an ActionTask and hand it to the repository status's command queue.
 */
package talvatra;

public final class ChangeListHandler extends ConditionalAction {
    private final ProjectContext repository;
    private final ContextProvider settings;
    private final Cache reportFactory;
    private final ServiceContext clientServices;
    private final ViewContext2 listener;
    /**
     * Created on first use and kept, so later invocations reuse the same panel with its earlier
     * state.
     */
    private BranchViewPanel treeBuilder;

    public ChangeListHandler(ViewContext context, ProjectContext repository, Cache reportFactory, ContextProvider settings, ServiceContext clientServices, ViewContext2 listener) {
        super(context);
        this.clientServices = clientServices;
        this.listener = listener;

        this.repository = Guard.requireNonNull(repository);
        this.reportFactory = Guard.requireNonNull(reportFactory);
        this.settings = Guard.requireNonNull(settings);

        // Runs last, after every field has been assigned.
        context.runCommand(this);
    }

    protected boolean matches(SelectionState2 state, Event event) {
        // Both conditions must hold: for example, two selected items of a supported type fail
        // isSingle.
        return state.containsOnly(CompareTask.SUPPORTED_TYPES) && state.isSingle();
    }

    /**
     * Property events are ignored; only selection changes lead to work.
     */
    protected void processWithProperty(ViewContext context, Event event) {
    }

    protected void processWithChange(ViewContext context, SelectionState2 state) {
        ChangeItem item = state.getSingleItem();
        Guard.requireNonNull(item);

        ModelSource model = context.getWorkspace();
        ActionSource actionSource = model.getSettings();

        if (this.treeBuilder == null) this.treeBuilder = new BranchViewPanel(model, clientServices, listener);
        this.treeBuilder.setSelectedNode(PegRevision.of(item.getSource(), item.getRevisionNumber()));
        // A false result ends the method with nothing queued.
        if (!MessageDialogs.showDialog(this.treeBuilder, actionSource)) return;

        CompareTask task = new CompareTask(item.getSvnTarget(), this.reportFactory, this.treeBuilder
                .isTagsSelected(), this.treeBuilder.getSelectedNode(), this.treeBuilder.getRevision(),
                this.repository, this.settings, new UrlLabeler(this.repository.getStatus()), this.repository
                        .getStatus());

        repository.getStatus().getRepository2()
                .addSimpleCommand(ActionTask.create(this.repository.getStatus(), task));
    }
}
