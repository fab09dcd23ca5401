package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table model whose rows are arbitrary objects. Every cell yields the whole row object, and the
 * column specs from getColumns() decide rendering, sort order and editing.
 */
public abstract class ObjectRowTableModel extends AbstractRowTableModel {
    /** List of objects representing rows */
    private List rows;

    /**
     * Get a table specification
     */
    protected abstract List getColumns();


    /**
     * Get the value at the given cell. Value is returned by {@code getRowValue(rowIndex)}.
     * @param rowIndex row number
     * @param colIndex column number
     * @return value at given cell
     */
    public final Object getValueAt(int rowIndex, int colIndex) {
        // colIndex is ignored on purpose. Each column's renderer or editor receives the full row
        // object and picks what to show.
        return getRowValue(rowIndex);
    }

    /**
     * Get an unmodifiable list of objects representing rows (the list cannot be modified, but the objects are not cloned
     * and hence their modifications might be reflected in the updated rows list passed to {@code setRows(List)}).
     * @return unmodifiable list of objects representing rows
     */
    public final List getRows() {
        // Before the first setRows call, readers see an empty list rather than null.
        if (rows == null) {
            return Collections.EMPTY_LIST;
        }
        return Collections.unmodifiableList(rows);
    }

    /**
     * Set objects representing rows.
     * @param newRows objects representing rows (unmodifiable list of objects represented by rows)
     */
    public final void setRows(List newRows) {
        Guard.requireNonNull(newRows);

        // The selection is captured as row objects before the rows are replaced, so it can be
        // re-applied even if row indices shift.
        final ResizableTable table = getOwner();
        // Save selection
        final ListSelectionModel columnSelModel =
            (table != null ? table.getColumnModel().getSelectionModel() : null);
        // -1 means there is no column anchor or lead. They stay -1 when there is no table, and are
        // restored only when both were set.
        int anchor = -1;
        int lead = -1;
        if (columnSelModel != null) {
            anchor = columnSelModel.getAnchorSelectionIndex();
            lead = columnSelModel.getLeadSelectionIndex();
        }
        List selected = (table != null ? Selections.getSelectedObjects(table) : null);

        // The rows are copied into a list owned by this model, so later changes to the caller's
        // list do not affect it. The row objects themselves are shared.
        this.rows = new ArrayList(newRows.size());
        this.rows.addAll(newRows);
        // Rows must be refreshed before the selection is restored, so the saved objects are looked
        // up among the new rows.
        refreshRows();

        // Restore selection
        if (selected != null) {
            Selections.selectObjects(table, selected);
            if (anchor != -1 && lead != -1) { // Restore lead and anchor as well
                // anchor and lead are only non-negative when columnSelModel was non-null, so it is
                // never dereferenced as null here.
                columnSelModel.setSelectionInterval(anchor, lead);
            }
        }
    }

    /**
     * Get the number of objects representing rows
     */
    public int getDataRowCount() {
        if (rows == null) {
            return 0;
        }
        return rows.size();
    }

    /**
     * Get a row given its index
     * @param rowIndex the row index
     */
    public final Object getRowValue(int rowIndex) {
        if (rows == null) {
            return null;
        }

        // An out-of-range or stale index yields a null row instead of throwing. Column specs and
        // editors may therefore receive null.
        if (rowIndex < 0 || rowIndex >= rows.size()) {
            return null;
        }
        return rows.get(rowIndex);
    }
    /**
     * Compare two values (to be sorted by the specified column) for order
     */
    public final int findIndex(int index0, int index1, int columnSortedBy, boolean increasing) {
        TableColumnSpec column = (TableColumnSpec)getColumns().get(columnSortedBy);
        return column.compare(getRowValue(index0), getRowValue(index1), increasing);
    }

    /**
     * Create a renderer for the given cell
     */
    protected final TableCellRenderer getCellRenderer(int rowIndex, int colIndex) {
        TableColumnSpec colSpec = (TableColumnSpec)getColumns().get(colIndex);
        return colSpec.getRenderer();
    }

    /**
     * Determine whether a column is editable at all
     */
    public final boolean isCellEditable(int rowIndex, int colIndex) {
        return getEditableColumn(colIndex) != null;
    }

    /**
     * Get the editor for the given column.
     * @return null if the column isn't editable
     */
    protected final TableCellEditor getCellEditor(int rowIndex, int colIndex) {
        CellEditorProvider column = getEditableColumn(colIndex);
        if (column == null) {
            return null;
        }
        return column.getCellEditor(getRowValue(rowIndex));
    }

    /**
     * Set a cell entry
     */
    public final void setValueAt(Object item, int rowIndex, int colIndex) {
        CellEditorProvider column = getEditableColumn(colIndex);
        if (column == null) {
            return;
        }
        column.setCellValue(getRowValue(rowIndex), item);
    }

    /**
     * Refresh objects in model but keep a saved selection using {@code Selections.selectObjects(...)}
     */
    public final void refreshKeepingSelection() {
        // Same save and restore as setRows, but the row list is kept and the column lead and
        // anchor are not restored.
        final ResizableTable table = getOwner();
        List selected = (table != null ? Selections.getSelectedObjects(table) : null);

        refreshRows();

        // Restore selection
        if (selected != null) {
            Selections.selectObjects(table, selected);
        }
    }

    /**
     * Only columns whose spec implements CellEditorProvider are editable. For all others,
     * isCellEditable is false, getCellEditor returns null and setValueAt does nothing.
     */
    private CellEditorProvider getEditableColumn(int columnIndex) {
        TableColumnSpec column = (TableColumnSpec)getColumns().get(columnIndex);
        if (column instanceof CellEditorProvider) {
            return (CellEditorProvider)column;
        }
        return null;
    }


    // The form the row setters call: refreshRows is refreshAll.
    protected final void refreshRows() {
        refreshAll();
    }
}
