package talvatra;

/**
 * Deletes the selected table rows and is enabled only while the data model allows deleting.
 */
final class ConditionalAction2 extends TableAction {

    public ConditionalAction2(TableSelectionTracker selectionState, TableDataModel dataModel) {
        super(selectionState, dataModel);

        setLabel(Messages.getTableDelete());
        setAcceleratorKey(ResizableTable.DELETE_KEY);
        selectionState.syncSelection(this);
    }

    protected boolean isEnabled(TableSelectionTracker selectionState) {
        return getDataModel().canDelete();
    }

    protected void performAction(TableSelectionTracker selectionState) {
        // Checked again in case the state changed since enablement.
        Guard.checkCondition(getDataModel().canDelete());
        getDataModel().deleteSelected();
    }
}
