package talvatra;

/**
 * Action on the selection of a view: the selected changes, else the selected file-tree nodes,
 * else the selected directory of the tree. It runs only when a workspace root exists.
 */
public abstract class ContextActionHandler extends AbstractChangeHandler {

    protected abstract boolean isApplicable(SelectionState2 selection, Event entry, CommandContext context);

    protected abstract void applyNode(ViewContext context, SelectionState2 selection);

    protected abstract void applyEntry(ViewContext context, Event entry);

    protected abstract void applyFilter(ViewContext context, CommandContext command);

    protected ContextActionHandler(ViewContext context) {
        super(context);
    }

    protected boolean isEnabledFor(ChangeBase change) {
        ViewContext context = (ViewContext) change;
        if (context.getWorkspace().getQueryGroup() == null) {
            return false;
        }
        return isApplicable(context.getStatusModel(), context.getPreferences(), context.getTreeSelection());
    }

    protected void perform(ChangeBase change) {
        if (!isEnabledFor(change)) {
            return;
        }

        ViewContext context = (ViewContext) change;
        SelectionState2 selection = context.getStatusModel();
        Event entry = context.getPreferences();
        if (selection.size() > 0) {
            applyNode(context, selection);
        } else if (entry.getSingleSelection() != null) {
            applyEntry(context, entry);
        } else {
            applyFilter(context, context.getTreeSelection());
        }
    }
}
