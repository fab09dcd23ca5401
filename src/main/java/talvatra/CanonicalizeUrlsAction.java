package talvatra;

/**
 * Canonicalize URLs: asks whether externals are included, then rewrites the URLs of the working copy.
 */
final class CanonicalizeUrlsAction extends ConditionalAction {
    private final ActionSource owner;
    private FontSettingsPanel options;

    public CanonicalizeUrlsAction(ViewContext context, ActionSource owner) {
        super(context);
        this.owner = owner;
        context.register(this);
    }

    protected boolean matches(SelectionState2 state, Event event) {
        return event.canMerge(true);
    }

    protected void processWithChange(ViewContext context, SelectionState2 state) {
    }

    protected void processWithProperty(ViewContext context, Event event) {
        if (options == null) {
            options = new FontSettingsPanel();
        }
        if (!MessageDialogs.showDialog(options, owner)) {
            return;
        }
        Operations.execute(context.getWorkspace(), new CanonicalizeUrlsTask(options.isChanged()), CommandSpec.named(CanonicalizeUrlsStrings.getCanonicalizeUrlsName()));
    }
}
