package talvatra;

/**
 * Task that registers itself with its context on construction.
 */
final class FilteredAddTask extends AbstractTask {
    final PathSelectionPanel2 owner;

    FilteredAddTask(PathSelectionPanel2 owner, TaskContext context) {
        super(context);
        this.owner = owner;
        setTitle(Labels.getAddTitle());
        context.addTask(this);

    }

    protected boolean isEnabled(TaskContext context) {
        final SelectionEntry selection = owner.getSelection();

        // Enabled only for a selection not already among the owner's existing entries.
        return selection != null && !PathSelectionPanel2.getExisting(owner).contains(selection);
    }

    protected void perform(TaskContext context) {
        PathSelectionPanel2.setState(owner, 2);
    }

    @Override
    protected void perform(ChangeBase visitable) {
        // Visitable overloads cast to TaskContext, so other visitables throw ClassCastException.
        perform((TaskContext) visitable);
    }

    @Override
    protected boolean isEnabled(ChangeBase visitable) {
        return isEnabled((TaskContext) visitable);
    }
}
