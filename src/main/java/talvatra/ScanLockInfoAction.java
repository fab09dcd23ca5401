/*
 * An action enabled only for a single selected item for which isGroupB holds. It runs a
 * LockInfoCollector for that item's SVN target as a named workspace operation. Each result is
 * posted to the event thread as an OpenInfoRunnable with the file, status, info and nested flag.
 * The lock store, options and date format are exposed through static accessors, and the event path
 * is not supported.
 */
package talvatra;

import java.text.DateFormat;

/**
 * Shows lock information for one selected item. This action is itself the LockInfoHandler passed to
 * the collector, so results come back through onResult.
 */
public final class ScanLockInfoAction extends ConditionalAction implements LockInfoHandler {
    private final ActionSource options;
    private final RevisionSource lockStore;
    private final DateFormat dateFormat;

    public ScanLockInfoAction(ViewContext cx, ActionSource options, RevisionSource lockStore, DateFormat dateFormat) {
        super(cx);
        this.options = options;
        this.lockStore = lockStore;
        this.dateFormat = dateFormat;
        cx.runCommand(this);
    }

    protected boolean matches(SelectionState2 state, Event event) {
        // Both checks must pass, which is what lets processWithChange expect exactly one item.
        return state.isSingle() && state.isGroupB();
    }

    protected void processWithProperty(ViewContext cx, Event event) {
        // Reaching the event path is treated as a broken invariant.
        throw new UnexpectedStateException();
    }

    protected void processWithChange(ViewContext cx, SelectionState2 state) {
        ChangeItem changeItem = state.getSingleItem();
        // matches allows only a single selection, so a missing item here counts as a broken state.
        Guard.requireNonNull(changeItem);
        LockInfoCollector collector = new LockInfoCollector(changeItem.getSvnTarget(), this);
        Operations.execute(cx.getWorkspace(), collector, CommandSpec.named("Scan Lock Info"));
    }

    public void onResult(FilePath file, LockStatus status, LockInfo info, boolean nested) {
        // The result is handed to runOnEdt, so the info view is opened by way of the event thread.
        EdtCheck.runOnEdt(new OpenInfoRunnable(this, file, status, info, nested));
    }

    static RevisionSource getLockStore(ScanLockInfoAction action) {
        return action.lockStore;
    }

    static ActionSource getOptions(ScanLockInfoAction action) {
        return action.options;
    }

    static DateFormat getDateFormat(ScanLockInfoAction action) {
        return action.dateFormat;
    }
}
