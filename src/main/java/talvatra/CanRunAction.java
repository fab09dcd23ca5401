/*
 * Table action that moves the selected rows down through the reorder panel. It listens to the
 * table's selection, and both its enabled check and its run step defer to the panel.
 */
package talvatra;

final class CanRunAction extends AbstractTreeAction {
    public CanRunAction(TableSelectionTracker table, ReorderButtonsPanel panel) {
        super(table, panel);
        setName(Messages.getTableMoveDown());
        setIcon(MoveIcons.DOWN);
        table.addSelectionListener(this);
    }

    /**
     * Delegates to the panel; the table argument is ignored.
     */
    protected boolean canRun(TableSelectionTracker table) {
        return getPanel().canMoveDown();
    }

    protected void runSelected(TableSelectionTracker table) {
        getPanel().moveDown();
    }

    protected void perform(ChangeBase item) {
        // The item must be a TableSelectionTracker, or the cast throws.
        runSelected((TableSelectionTracker) item);
    }

    protected boolean isEnabledFor(ChangeBase item) {
        return canRun((TableSelectionTracker) item);
    }
}
