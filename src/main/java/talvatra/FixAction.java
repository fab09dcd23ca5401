package talvatra;

/**
 * The Fix command: a missing directory is marked as copied or made unversioned (NestedWorkingCopyFix),
 * case-changed files get their case back (CaseChangeFix).
 */
final class FixAction extends ConditionalAction {
    private final ActionDefinition missing = new NestedWorkingCopyFix();
    private final ActionDefinition caseChanged = new CaseChangeFix();
    private final ActionSource options;

    public FixAction(ViewContext cx, ActionSource options) {
        super(cx);
        this.options = options;
        cx.register(this);
    }

    // Selected files go to the case fix, a selected directory alone to the missing-directory fix.
    protected boolean matches(SelectionState2 state, Event event) {
        return state.size() > 0 ? caseChanged.isEnabled(state, event) : missing.isEnabled(state, event);
    }

    protected void processWithProperty(ViewContext cx, Event event) {
        missing.perform(cx, event, options);
    }

    protected void processWithChange(ViewContext cx, SelectionState2 state) {
        caseChanged.perform(cx, state, options);
    }
}
