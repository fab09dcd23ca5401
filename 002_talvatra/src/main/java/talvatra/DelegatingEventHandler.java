package talvatra;

/**
 * Matching and both handling paths are all forwarded to one LabeledChangeHandler built with the
 * clean-up name.
 */
public final class DelegatingEventHandler extends ConditionalAction {
    private final ChangeHandler2 delegate = new LabeledChangeHandler(CleanUpStrings.getCleanUpName());
    private final ActionSource options;

    public DelegatingEventHandler(ViewContext cx, ActionSource options) {
        super(cx);
        // options must not be null; it is passed to the delegate on every call.
        this.options = (ActionSource)Guard.requireNonNull(options);
        cx.runCommand(this);
    }

    protected boolean matches(SelectionState2 state, Event event) {
        return this.delegate.accepts(state, event);
    }

    protected void processWithProperty(ViewContext cx, Event event) {
        this.delegate.handleItem(cx, event, this.options);
    }

    protected void processWithChange(ViewContext cx, SelectionState2 state) {
        this.delegate.handleNode(cx, state, this.options);
    }
}
