/*
 * A table action named by Messages.getTableCommit that edits the selected list item. It is enabled
 * only while the controller allows editing the selection, and the same condition is checked again
 * through Guard.checkCondition before editing.
 */
package talvatra;

final class ProjectActionHandler extends ModelPanelBase {
    public ProjectActionHandler(TableSelectionTracker selection, EditableListController model) {
        super(selection, model);
        this.setName(Messages.getTableCommit());
        selection.runCommand(this);
    }

    protected boolean isActionEnabled(TableSelectionTracker selection) {
        return this.getModel().canEditSelection();
    }

    protected void performAction(TableSelectionTracker selection) {
        // Guards against running when the selection cannot be edited.
        Guard.checkCondition(getModel().canEditSelection());
        this.getModel().editSelectedItem();
    }

    protected void perform(ChangeBase receiver) {
        this.performAction((TableSelectionTracker) receiver);
    }

    protected boolean isEnabledFor(ChangeBase receiver) {
        return this.isActionEnabled((TableSelectionTracker) receiver);
    }
}
