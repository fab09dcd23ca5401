/*
 * Runnable that gives the properties table model the new row list, then fires a structure change,
 * so listeners treat the whole table, columns included, as changed.
 */
package talvatra;

import java.util.List;

class TableRefreshTask implements Runnable {
    final List rows;
    final PropertiesModel table;
    TableRefreshTask(PropertiesModel model, List newRows) {
        this.table = model;
        this.rows = newRows;
    }
    public void run() {
        PropertiesModel.getTableModel(this.table).setRows(this.rows);
        PropertiesModel.getTableModel(this.table).fireTableStructureChanged();
    }
}
