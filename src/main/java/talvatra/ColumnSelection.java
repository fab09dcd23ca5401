/*
 * Keeps the ordered list of visible column specs for a ResizableTable in step with the table's
 * Swing column model. allItems is the full, fixed-order list of specs, and a spec's position in it
 * is used as the model column index. Changes made through setVisible, applyDefaults,
 * setItemVisible or resetToVisible update visibleColumns and then rebuild the column model from
 * it. Changes made directly on the table are read back by readColumnModel, which the
 * ColumnChangeListener registered in the constructor can reach through syncVisibleColumns. The
 * updating flag stops that read-back while a rebuild is itself editing the column model.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public final class ColumnSelection implements ColumnSelectionModel {

    /**
     * Visible specs in display order. They are drawn from allItems, and rebuildColumns turns them
     * into table columns.
     */
    private final List visibleColumns = new ArrayList();
    private final List allItems;
    private final ResizableTable table;

    /**
     * True only while rebuildColumns runs. It stops column model events caused by the rebuild's
     * own removals and additions from making readColumnModel overwrite visibleColumns halfway
     * through.
     */
    private boolean updating;

    public ColumnSelection(List allItems, ResizableTable table) {
        Guard.requireNonNull(allItems);
        Guard.requireNonNull(table);

        this.allItems = allItems;
        this.table = table;

        table.getColumnModel().addColumnModelListener(new ColumnChangeListener(this));
    }

    public String nameOf(TableColumnSpec item) {
        return item.getHeader();
    }

    public List getVisibleNames() {
        return Collections.unmodifiableList(this.visibleColumns);
    }

    public List getAllNames() {
        return Collections.unmodifiableList(this.allItems);
    }

    public void setVisible(List visibleColumns) {
        // Only columns that were not already visible stay in fitColumns, so rebuildColumns sizes
        // just the newly shown ones. For example, going from A,B to B,C leaves only C to be
        // fitted.
        Set fitColumns = new HashSet(visibleColumns);
        {
            fitColumns.removeAll(this.visibleColumns);
        }

        // The list is refilled in place rather than reassigned, because the field is final and
        // getVisibleNames returns a view of this same list.
        this.visibleColumns.clear();
        this.visibleColumns.addAll(visibleColumns);

        rebuildColumns(fitColumns);
    }

    /**
     * Builds a new visible order. Names in showFirst come first, in the order given. After them
     * comes every remaining spec that is neither named in hide nor disabled in the table model, in
     * allItems order. Unknown names are skipped. For example, with allItems A,B,C,D, showFirst C,
     * hide B and D disabled, the result is C,A.
     */
    public void applyDefaults(List showFirst, List hide) {
        List newVisible = new ArrayList();
        List remaining = new ArrayList(this.allItems);

        for (Iterator it = showFirst.iterator(); it.hasNext();) {
            String name = (String) it.next();
            TableColumnSpec item = findItem(name, this.allItems);

            if (item == null) {
                continue;
            }

            newVisible.add(item);
            remaining.remove(item);
        }

        for (Iterator it = hide.iterator(); it.hasNext();) {
            String name = (String) it.next();
            TableColumnSpec item = findItem(name, this.allItems);

            if (item == null) {
                continue;
            }

            remaining.remove(item);
        }

        TableModelBase tm = this.table.getTableModel();

        for (Iterator it = remaining.iterator(); it.hasNext();) {
            TableColumnSpec item = (TableColumnSpec) it.next();

            // isEnabled is asked by the spec's position in allItems, so allItems and the table
            // model must use the same column indices.
            if (!tm.isEnabled(this.allItems.indexOf(item))) {
                continue;
            }

            newVisible.add(item);
        }

        setVisible(newVisible);
    }

    public List getVisibleItems() {
        List results = new ArrayList(this.visibleColumns.size());

        for (Iterator it = this.visibleColumns.iterator(); it.hasNext();) {
            TableColumnSpec item = (TableColumnSpec) it.next();

            results.add(item.getHeader());
        }

        return results;
    }

    public List getHiddenItems() {
        List results = new ArrayList(this.allItems.size());

        for (Iterator it = this.allItems.iterator(); it.hasNext();) {
            TableColumnSpec item = (TableColumnSpec) it.next();

            if (this.visibleColumns.contains(item)) {
                continue;
            }

            results.add(item.getHeader());
        }

        return results;
    }

    public void setItemVisible(String itemName, boolean itemVisible) {
        // The column model is read first, so any reordering or removal done directly on the table
        // is kept before one item changes. A newly shown item is appended at the end and is the
        // only one fitted. Hiding an item fits nothing. Unknown names and requests that change
        // nothing return before any rebuild.
        readColumnModel();

        Set fitColumns = new HashSet();

        if (itemVisible) {
            // Check if already there
            if (findItem(itemName, this.visibleColumns) != null) {
                return;
            }

            // Add to columns
            TableColumnSpec item = findItem(itemName, this.allItems);
            if (item == null) {
                return;
            }

            this.visibleColumns.add(item);
            fitColumns.add(item);

        } else {
            TableColumnSpec item = findItem(itemName, this.visibleColumns);

            if (item == null) {
                return;
            }

            this.visibleColumns.remove(item);
        }

        rebuildColumns(fitColumns);
    }

    public boolean isVisible(String itemName) {
        return findItem(itemName, this.visibleColumns) != null;
    }

    /**
     * Shows every spec whose index is enabled in the table model, in allItems order. The loop
     * stops at the smaller of the model's column count and allItems' size, so neither is indexed
     * past its end.
     */
    public void resetToVisible() {
        List defaults = new ArrayList();

        TableModelBase tm = this.table.getTableModel();

        for (int i = 0, max = Math.min(tm.getColumnCount(), this.allItems.size()); i < max; i++) {
            if (tm.isEnabled(i)) {
                defaults.add(this.allItems.get(i));
            }
        }

        setVisible(defaults);
    }

    public String nameOf(Object item) {
        // A non-TableColumnSpec argument fails here with ClassCastException.
        return nameOf((TableColumnSpec) item);
    }

    //
    // Internal methods
    //

    private TableColumnSpec findItem(String itemName, List items) {
        // Returns the first spec whose header matches itemName under CompareUtils.equalsNullSafe,
        // or null if none matches. If two specs share a header, the earlier one wins.
        for (Iterator it = items.iterator(); it.hasNext();) {
            TableColumnSpec item = (TableColumnSpec) it.next();

            if (CompareUtils.equalsNullSafe(itemName, item.getHeader())) {
                return item;
            }
        }

        return null;
    }

    private void readColumnModel() {
        // Skipped during rebuildColumns, when the column model is only partly rebuilt.
        if (this.updating) {
            return;
        }

        this.visibleColumns.clear();

        TableColumnModel cm = this.table.getColumnModel();

        for (int i = 0; i < cm.getColumnCount(); i++) {
            TableColumn column = cm.getColumn(i);
            int col = column.getModelIndex();

            // Columns whose model index lies outside 0 to allItems.size() minus one are ignored
            // rather than looked up.
            if (!RangeUtil.contains(0L, col, this.allItems.size() - 1)) {
                continue;
            }

            this.visibleColumns.add(this.allItems.get(col));
        }
    }

    /**
     * Empties the column model and re-adds one column per visible spec, in visibleColumns order.
     * Fitting runs only after every column has been added.
     */
    private void rebuildColumns(Set fitColumns) {
        this.updating = true;

        try {
            TableColumnModel cm = this.table.getColumnModel();
            TableModel tm = this.table.getTableModel();

            while (cm.getColumnCount() > 0) {
                cm.removeColumn(cm.getColumn(0));
            }

            List fitInternals = new ArrayList(fitColumns.size());

            for (Iterator it = this.visibleColumns.iterator(); it.hasNext();) {
                TableColumnSpec item = (TableColumnSpec) it.next();
                int col = this.allItems.indexOf(item);

                // A spec whose index is not a column of the table model gets no table column but
                // stays in visibleColumns.
                if (!RangeUtil.contains(0L, col, tm.getColumnCount() - 1)) {
                    continue;
                }

                TableColumn column = this.table.getColumnAt(col);

                this.table.addColumn(column);

                if (fitColumns.contains(item)) {
                    fitInternals.add(column);
                }
            }

            for (Iterator it = fitInternals.iterator(); it.hasNext();) {
                TableColumn column = (TableColumn) it.next();
                this.table.fitColumnToVisible(column);
            }

        } finally {
            // Reset in finally so that an exception during the rebuild does not leave
            // readColumnModel switched off for good.
            this.updating = false;
        }
    }

    // Re-reads the visible columns from the table's column model
    static void syncVisibleColumns(ColumnSelection selection) {
        selection.readColumnModel();
    }

    /**
     * Same effect as syncVisibleColumns. Both only re-read the column model and never rebuild it.
     */
    static void refreshFromModel(ColumnSelection selection) {
        syncVisibleColumns(selection);
    }
}
