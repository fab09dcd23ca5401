/*
 * Table model whose row count is the subclass's data rows plus one extra row while the extra-row
 * flag is on; changing the flag notifies listeners with a full data-changed event.
 */
package talvatra;

import java.util.List;

public abstract class AbstractRowTableModel extends ObservableTableModel {
    private boolean expanded;

    public abstract List getRows();

    public abstract void setRows(List rows);

    public abstract int getDataRowCount();

    protected AbstractRowTableModel() {
    }

    public final int getRowCount() {
        int rows = getDataRowCount();
        return expanded ? rows + 1 : rows;
    }

    /**
     * Does nothing when the flag already has the requested value; the flag is stored before the
     * count is checked, so getRowCount already includes the extra row.
     */
    public final void setExtraRowVisible(boolean visible) {
        if (expanded == visible) {
            return;
        }
        expanded = visible;
        if (getRowCount() != 0 || !visible) {
            fireTableDataChanged();
        }
    }
}
