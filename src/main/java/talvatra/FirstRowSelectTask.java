/*
 * Selects row 0 of the watcher's component only when no row is selected and the model has at least
 * one row.
 */
package talvatra;

class FirstRowSelectTask implements Runnable {
    final HierarchyWatcher owner;

    FirstRowSelectTask(HierarchyWatcher owner) {
        this.owner = owner;
    }

    public void run() {
        if (HierarchyWatcher.getComponent(owner).getSelectedRowCount() > 0) {
            return;
        }

        if (HierarchyWatcher.getComponent(owner).getModel().getRowCount() <= 0) {
            return;
        }

        Selections.selectRow(HierarchyWatcher.getComponent(owner), 0);
    }
}
