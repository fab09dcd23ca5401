/*
 * Base for actions that are enabled and run only when a workspace query group exists, something is
 * selected and the subclass's matches test passes. process checks canProcess again before running.
 * It then dispatches on the selection: a non-empty status model goes to processWithChange,
 * otherwise the preferences go to processWithProperty.
 */
package talvatra;

public abstract class ConditionalAction extends AbstractChangeHandler {

    protected abstract boolean matches(SelectionState2 state, Event changes);

    protected abstract void processWithChange(ViewContext context, SelectionState2 state);

    protected abstract void processWithProperty(ViewContext context, Event changes);


    protected ConditionalAction(ViewContext context) {
        super(context);
    }

    protected final boolean canProcess(ViewContext context) {
        if (context.getWorkspace().getQueryGroup() == null) {
            return false;
        }

        SelectionState2 state = context.getStatusModel();
        Event changes = context.getPreferences();
        // Rejects only when all three selection sources are empty; any one of them is enough to
        // reach matches.
        if (state.size() == 0 && changes.getSingleSelection() == null && context.getTreeSelection().getItem() == null) {
            return false;
        }

        return matches(state, changes);
    }

    protected final void process(ViewContext context) {
        if (!canProcess(context)) {
            return;
        }

        SelectionState2 state = context.getStatusModel();
        Event changes = context.getPreferences();
        // Status-model entries take precedence. processWithProperty is also reached when only the
        // tree selection is set.
        if (state.size() > 0) {
            processWithChange(context, state);
        } else {
            processWithProperty(context, changes);
        }
    }

    /**
     * Both entry points cast the event to ViewContext, so they accept only ViewContext events.
     */
    protected void perform(ChangeBase event) {
        process((ViewContext) event);
    }

    protected boolean isEnabledFor(ChangeBase event) {
        return canProcess((ViewContext) event);
    }
}
