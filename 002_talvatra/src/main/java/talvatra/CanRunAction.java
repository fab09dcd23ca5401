package talvatra;

final class CanRunAction extends AbstractTreeAction {
    public CanRunAction(ItemTable table, ReorderButtonsPanel panel) {
        super(table, panel);
        setName(Messages.getTableMoveDown());
        setIcon(Icons.DEFAULT);
        table.addSelectionListener(this);
    }

    /**
     * Delegates to the panel; the table argument is ignored.
     */
    protected boolean canRun(ItemTable table) {
        return ((ReorderButtonsPanel) getPanel()).canMoveDown();
    }

    protected void runSelected(ItemTable table) {
        ((ReorderButtonsPanel) getPanel()).moveDown();
    }

    protected void runAction(ChangeBase item) {
        runSelected((ItemTable) item);
    }

    protected boolean checkEnabled(ChangeBase item) {
        return canRun((ItemTable) item);
    }
}
