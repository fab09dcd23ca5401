/*
 * Always-enabled action with the refresh icon that, when performed, passes its fixed target to the
 * task list's onItemSelected. Target and task list must be non-null, and the constructor registers
 * the action with the selection model.
 */
package talvatra;

final class StateRefreshListener extends AbstractActionBase {

    private final SessionTask2 target;
    private final TaskList refresher;

    public StateRefreshListener(SelectionState selectionModel, SessionTask2 target, TaskList refresher) {
        super(selectionModel);

        this.target = Guard.requireNonNull(target);
        this.refresher = Guard.requireNonNull(refresher);

        setIcon(Filter.getRefreshIcon());
        selectionModel.register(this);
    }

    protected boolean isEnabledFor(ChangeBase selectionModel) {
        return true;
    }

    protected void perform(ChangeBase selectionModel) {
        refresher.onItemSelected(target);
    }
}
