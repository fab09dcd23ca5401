/*
 * Runs a wrapped task, then resets the owner's tree: it clears the selected tree's sequence number
 * and the table selection, runs the tree model's popup task with the same monitor and token, and
 * updates the owner's state.
 */
package talvatra;

class DelegatingRefreshListener implements OperationTask2 {
  final OperationTask2 delegate;
  final RevisionPanelController owner;
DelegatingRefreshListener(final RevisionPanelController panel, final OperationTask2 listener) {
    this.owner = panel;
    this.delegate = listener;
  }
public void execute(final DoubleValueListener monitor, final CancelToken token) throws ValidationException
    {
      // If the delegate throws, none of the reset steps below run.
      this.delegate.execute(monitor, token);

      RevisionPanelController.getTreeModelOf(owner).getSelectedTree().setSequenceNumber((Long)null);
      RevisionPanelController.getTreeModelOf(owner).getTreeState().getTable().clearSelection();

      RevisionPanelController.getTreeModelOf(owner).createPopup().execute(monitor, token);

      RevisionPanelController.updateState(owner);
    }
}
