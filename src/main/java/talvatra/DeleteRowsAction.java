/*
 * Table action labelled for deletion and bound to the table's delete key; it is enabled while the
 * list controller reports canRemove and removes the selected rows, checking that condition again
 * before removing.
 */
package talvatra;

final class DeleteRowsAction extends ModelPanelBase {

    public DeleteRowsAction(TableSelectionTracker selectionState, EditableListController dataModel) {
        super(selectionState, dataModel);

        setName(Messages.getTableDelete());
        setAcceleratorKey(ResizableTable.DELETE_KEY);
        selectionState.runCommand(this);
    }

    protected boolean isEnabledFor(ChangeBase selectionState) {
        return getModel().canRemove();
    }

    protected void perform(ChangeBase selectionState) {
        Guard.checkCondition(getModel().canRemove());
        getModel().removeSelected();
    }
}
