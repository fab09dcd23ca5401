package talvatra;

/**
 * Selects the first row only when nothing is selected and the table has rows.
 */
class FirstRowSelectTask implements Runnable {
    final TablePanel owner;

    FirstRowSelectTask(TablePanel owner) {
        this.owner = owner;
    }

    public void run() {
        if (TablePanel.getTable(owner).getSelectedRowCount() > 0) {
            return;
        }

        if (TablePanel.getTable(owner).getModel().getRowCount() <= 0) {
            return;
        }

        Selections.selectRow(TablePanel.getTable(owner), 0);
    }
}
