/*
 * Lets the user pick a change for the current request and applies it to the project. The
 * constructor takes its services from the client context and registers the handler with the
 * project context. perform resolves the change from the workspace request, records it in the
 * workspace and passes it to ChangeApplierUtil along with the current selection.
 */
package talvatra;

public final class ChangeApplier extends AbstractChangeHandler<ProjectContext2> {
    private final ProjectContext context;
    private final ProviderHolder handler;
    private final RepositoryProfiles store;
    private final ProjectDefaults lookup;
    private final Workspace2 state;
    private final Registry factory;
    private ChangeResolver resolver;

    public ChangeApplier(ProjectContext2 projectContext,
            ProjectContext context,
            ProviderHolder handler,
            ClientContext clientContext) {
        super(projectContext);
        this.handler = handler;
        this.context = Guard.requireNonNull(context);

        store = clientContext.getRepositoryProfiles();
        lookup = clientContext.getChangeLookup();
        state = clientContext.getWorkspace();
        factory = clientContext.getChangeFactory();

        // Registration comes last, so every field is already set when the project context receives
        // this handler.
        projectContext.register(this);
    }

    protected boolean isEnabledFor(ProjectContext2 projectContext) {
        return true;
    }

    protected void perform(ProjectContext2 projectContext) {
        Monitor change = resolveChange(state.getRequest());
        // A null change means the user cancelled the confirmation, so nothing is recorded or
        // applied.
        if (change != null) {
            state.addProject(change);
            state.setLastProject(change);

            ChangeApplierUtil.applyTo(change, projectContext.getContext(), Boolean.FALSE, context.getSelection(), handler);
        }
    }

    public Monitor resolveChange(ChangeRequest request) {
        ActionSource actions = context.getStatus().getSettings();
        // The resolver is built on first use and then reused; each call only replaces its items.
        if (resolver == null) {
            resolver = new ChangeResolver(context.getStatus(), store, lookup, factory, actions);
        }
        resolver.setItems(ChangeUtil.listAllTargets(request));
        if (!MessageDialogs.confirm(resolver, actions)) {
            return null;
        }
        return resolver.getResult();
    }
}
