package talvatra;

/**
 * Action used to invoke a log.
 */
public final class LogAction extends AbstractChangeHandler {

    private final ItemSource handler;
    private final ViewContext2 context;
    private final RevisionSource interactor;

    public static LogAction create(ViewContext provider, ItemSource handler, RevisionSource interactor, ViewContext2 context) {
        // Returns null without an action when the license is not valid.
        if (!License.getCurrent().isValid()) {
            return null;
        }
        return new LogAction(provider, handler, interactor, context);
    }

    private LogAction(ViewContext viewContext, ItemSource provider, RevisionSource interactor, ViewContext2 context) {
        super(viewContext);
        this.handler = provider;
        this.context = context;
        this.interactor = Guard.requireNonNull(interactor);

        // Runs the command at once from the constructor, so the object must be fully set up before
        // this call.
        viewContext.runCommand(this);
    }

    protected boolean canHandle(ViewContext provider) {
        // Creates a fresh operation just to test its type; execute creates another.
        return provider.createOperation(true) instanceof ChangeSetNode;
    }

    protected void execute(ViewContext provider) {
        ModelSource model = provider.getWorkspace();
        WorkingCopyState copies = model.getWorkingCopyState();
        ActionSource actions = model.getActionSource();
        // The cast relies on canHandle having returned true for the same provider.
        ChangeSetNode op = (ChangeSetNode)provider.createOperation(true);
        TaskDispatcher tasks = new TaskDispatcher(copies, model.getContext(), model.getDataSource(), model.getRepository2(), actions);
        SetFilterFactory options = OptionsPanel2.createFileModel(model, interactor, handler, ChangeSetStrings.getMessageLabel(), context);

        tasks.editChangeSet(op.getRoot2(), copies.getModel(), options, actions, new ModelWrapper(actions));
    }

    /**
     * Bridges the base class's generic type to the view context this action works with.
     */
    protected void perform(ChangeBase provider) {
        execute((ViewContext)provider);
    }

    protected boolean isEnabledFor(ChangeBase provider) {
        return canHandle((ViewContext)provider);
    }
}
