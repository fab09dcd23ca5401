/*
 * Wraps a clean-up action as a ConditionalAction for one view context. The constructor rejects
 * null options and then registers the handler through runCommand.
 */
package talvatra;

/**
 * Matching and both handling paths are all forwarded to one CleanUpAction built with the
 * clean-up name.
 */
public final class DelegatingEventHandler extends ConditionalAction {
    private final ActionDefinition delegate = new CleanUpAction(CleanUpStrings.getCleanUpName());
    private final ActionSource options;

    public DelegatingEventHandler(ViewContext cx, ActionSource options) {
        super(cx);
        this.options = Guard.requireNonNull(options);
        // Registration comes last, so delegate and options are already assigned when the context
        // receives this handler.
        cx.runCommand(this);
    }

    protected boolean matches(SelectionState2 state, Event event) {
        return this.delegate.isEnabled(state, event);
    }

    protected void processWithProperty(ViewContext cx, Event event) {
        // The event path and the selection path differ only in whether the event or the selection
        // state goes to perform.
        this.delegate.perform(cx, event, this.options);
    }

    protected void processWithChange(ViewContext cx, SelectionState2 state) {
        this.delegate.perform(cx, state, this.options);
    }
}
