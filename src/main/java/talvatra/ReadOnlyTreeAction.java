/*
 * A move-up action for a table: it uses the move-up label and accelerator and listens to the
 * selection tracker.
 */
package talvatra;

final class ReadOnlyTreeAction extends ModelPanelBase {

    public ReadOnlyTreeAction(TableSelectionTracker tracker, ReorderButtonsPanel panel) {
        super(tracker, panel);
        setName(Messages.getTableMoveUp());
        setAcceleratorKey(EditableListController.moveUpKeyStroke);

        tracker.addListener(this);
    }

    /**
     * Enabled when the ReorderButtonsPanel model reports canMoveUp; the tracker argument is not
     * consulted.
     */
    protected boolean shouldEnable(TableSelectionTracker tracker) {
        return ((ReorderButtonsPanel) getModel()).canMoveUp();
    }

    /**
     * This is where the move actually happens.
     */
    protected void refreshFor(TableSelectionTracker tracker) {
        ((ReorderButtonsPanel) getModel()).moveUp();
    }

    /**
     * Both ChangeBase entry points cast the node to TableSelectionTracker before delegating.
     */
    protected void perform(ChangeBase node) {
        refreshFor((TableSelectionTracker)node);
    }

    protected boolean isEnabledFor(ChangeBase node) {
        return shouldEnable((TableSelectionTracker)node);
    }
}
