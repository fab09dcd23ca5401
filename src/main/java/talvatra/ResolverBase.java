package talvatra;

/**
 * Base of the dry-merge result actions: enabled while the focused node's merge result has a status
 * the action accepts; running it queues a ResultListener that hands the node's layout to
 * handleChange.
 */
public abstract class ResolverBase extends ConfirmableAction implements Refreshable {
    private final SelectionFocusListener focus;
    private final TaskList tasks;

    protected ResolverBase(SelectionFocusListener focus, TaskList tasks) {
        this.focus = Guard.requireNonNull(focus);
        this.tasks = Guard.requireNonNull(tasks);
        setEnabled(false);
    }

    protected abstract boolean accepts(EventType type);

    protected abstract void handleChange(WorkingCopyLayout layout);

    public void performOn(WorkingCopyLayout layout) {
        handleChange(layout);
    }

    private ContentNode getFocusedNode() {
        Object value = focus.getFocusValue();
        if (!(value instanceof ContentNode) || !(((ContentNode) value).getValue2() instanceof OverrideConfig)) {
            return null;
        }
        return (ContentNode) value;
    }

    public void refresh() {
        ContentNode node = getFocusedNode();
        OverrideConfig config = node == null ? null : (OverrideConfig) node.getValue2();
        setEnabled(config != null && (accepts(config.getLeft()) || accepts(config.getRight())));
    }

    public void run() {
        ContentNode node = getFocusedNode();
        if (node != null) {
            tasks.onItemSelected(new ResultListener(this, node));
        }
    }
}
