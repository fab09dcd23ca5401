/*
 * Runs as an operation task that hands the stored working-copy state to StateWindow.applyState for
 * the owning window, ignoring progress and cancel.
 */
package talvatra;

class ApplyAction
        implements OperationTask2 {
    final WorkingCopyState change;
    final StateWindow owner;

    ApplyAction(StateWindow owner, WorkingCopyState change) {
        this.owner = owner;
        this.change = change;
    }

    public void execute(DoubleValueListener progress, CancelToken cancel) {
        StateWindow.applyState(owner, change);
    }
}
