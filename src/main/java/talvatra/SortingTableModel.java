/*
 * Table model that shows the rows of its source model in sorted order through an index array,
 * where view row i displays source row sortedRows[i]. Every cell, renderer, editor and row-value
 * call first maps the view row to a source row. Sort keys are column-and-reverse entries in a
 * ChangeHistory, which also compares two source rows and updates the sort indicators in the
 * headers. When the source changes, the array is reset if the row count changed, the rows are
 * re-sorted, and the event is passed on.
 */
package talvatra;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SortingTableModel extends DelegatingTableModel {
    private static final Logger2 logger = LoggerFactory2.getLogger("q.sortingTableModel");
    /**
     * Sort keys; its search method compares two source rows, and a result of zero or less keeps
     * the first row ahead of the second.
     */
    private final ChangeHistory sortState = new ChangeHistory();
    /**
     * Map from view row to source row. It is reset to identity order whenever its length differs
     * from the source row count.
     */
    private transient int[] sortedRows;

    public SortingTableModel(ObservableTableModel sourceModel) {
        super(sourceModel);
        // Starts in identity order; no sort runs until the source changes or resort is called.
        syncRowCount();
    }

    /**
     * The order matters: the array is resized before resort reads it, and the original event goes
     * out after the full-table event from resort.
     */
    public void tableChanged(TableModelEvent e) {
        syncRowCount();
        resort();
        fireTableChanged(e);
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        // A source that changed without notice is detected here and resynced before the lookup; an
        // out-of-range row returns null.
        checkRowCount();
        if (rowIndex < 0 || rowIndex >= sortedRows.length) {
            return null;
        }
        return getSourceModel().getValueAt(sortedRows[rowIndex], columnIndex);
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        checkRowCount();
        if (rowIndex < 0 || rowIndex >= sortedRows.length) {
            return;
        }
        getSourceModel().setValueAt(aValue, sortedRows[rowIndex], columnIndex);
    }

    /**
     * toSourceRow maps view rows outside the array to -1, and that -1 is passed to the source
     * unchanged.
     */
    protected TableCellRenderer getCellRenderer(int rowIndex, int colIndex) {
        return getSourceModel().getCellRenderer(toSourceRow(rowIndex), colIndex);
    }

    protected TableCellEditor getCellEditor(int rowIndex, int colIndex) {
        return getSourceModel().getCellEditor(toSourceRow(rowIndex), colIndex);
    }

    public boolean isCellEditable(int rowIndex, int colIndex) {
        return getSourceModel().isCellEditable(toSourceRow(rowIndex), colIndex);
    }

    public Object getRowValue(int rowIndex) {
        return super.getRowValue(toSourceRow(rowIndex));
    }

    void prepareComponent(Component renderer, int rowIndex, int colIndex) {
        getSourceModel().prepareComponent(renderer, toSourceRow(rowIndex), colIndex);
    }

    /**
     * Only a ColumnSelectionTable is accepted, because getSortTable casts the owner to one; the
     * source model is given the same owner.
     */
    protected void setOwner(ResizableTable dataModel) {
        if (!(dataModel instanceof ColumnSelectionTable)) {
            throw new IllegalArgumentException();
        }
        super.setOwner(dataModel);
        getSourceModel().setOwner(dataModel);
    }

    public ObservableTableModel getSourceModel() {
        return (ObservableTableModel) getDelegate();
    }

    /**
     * Clears every sort key. With resort true, the array is dropped and rebuilt in identity order
     * without firing an event; with resort false, the current order stays until the next resort.
     */
    public void resetSorting(boolean resort) {
        sortState.setEntries(Collections.EMPTY_LIST);
        if (resort) {
            sortedRows = null;
            syncRowCount();
        }
    }

    /**
     * Keys that name a column the delegate does not have are skipped; the remaining keys keep
     * their given order.
     */
    @SuppressWarnings("unchecked")
    public void setSortKeys(List sortKeys) {
        List keys = new ArrayList();
        for (Iterator restoreKey = sortKeys.iterator(); restoreKey.hasNext();) {
            TableSortState key = (TableSortState) restoreKey.next();
            int column = findColumnIndex(key.getColumnId());
            if (column < 0) {
                continue;
            }
            keys.add(new HistoryEntry(column, key.isReverse()));
        }

        sortState.setEntries(keys);
    }

    public boolean isColumnSorted(int modelColumnIndex) {
        return sortState.isLatest(modelColumnIndex);
    }

    /**
     * Replaces all keys with a list holding only this column.
     */
    public void setColumnSorted(int modelColumnIndex, boolean reverse) {
        sortState.setEntries(Collections.singletonList(new HistoryEntry(modelColumnIndex, reverse)));
    }

    /**
     * Passes the key to moveToFront on the existing history, whereas setColumnSorted replaces the
     * whole key list.
     */
    public void addColumnSort(int modelColumnIndex, boolean reverse) {
        sortState.moveToFront(new HistoryEntry(modelColumnIndex, reverse));
    }

    public void resort() {
        // Does nothing until an owner and a source are set, for example when the source changes
        // before setOwner has been called.
        if (getSortTable() == null || getSourceModel() == null) {
            return;
        }

        updateHeaderRenderers();
        sortRows();
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Clears the caller's list and adds one TableSortState per key, turning each column index back
     * into a column name.
     */
    @SuppressWarnings("unchecked")
    public void getSortKeys(List collection) {
        collection.clear();
        for (Iterator it = sortState.getEntries().iterator(); it.hasNext();) {
            HistoryEntry key = (HistoryEntry) it.next();
            String column = getDelegate().getColumnName(key.getRevision());
            collection.add(new TableSortState(column, key.isObsolete()));
        }
    }

    /**
     * Returns the first column whose name matches under a null-safe comparison, or -1 when none
     * matches.
     */
    private int findColumnIndex(String columnName) {
        int columns = getDelegate().getColumnCount();
        for (int i = 0; i < columns; i++) {
            if (CompareUtils.equalsNullSafe(columnName, getDelegate().getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    private ColumnSelectionTable getSortTable() {
        return (ColumnSelectionTable) getOwner();
    }

    private int toSourceRow(int row) {
        if (row < 0 || row >= sortedRows.length) {
            return -1;
        }
        return sortedRows[row];
    }

    /**
     * Each header renderer that is a SortIndicator receives the sort state of its model column;
     * other renderers are left alone. The header is repainted once after the loop.
     */
    private void updateHeaderRenderers() {
        ColumnSelectionTable table = getSortTable();
        Enumeration columns = table.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            TableColumn tableColumn = (TableColumn) columns.nextElement();
            int index = tableColumn.getModelIndex();
            TableCellRenderer renderer = tableColumn.getHeaderRenderer();
            if (renderer instanceof SortIndicator) {
                SortIndicator sortRenderer = (SortIndicator) renderer;
                sortState.describeState(index, sortRenderer);
            }
        }

        table.getTableHeader().repaint();
    }

    /**
     * Builds the identity map 0..n-1 only when the array is missing or its length differs, so a
     * change that keeps the same size keeps the current order. For example, going from 5 to 6 rows
     * gives [0,1,2,3,4,5].
     */
    private void syncRowCount() {
        int length = getSourceModel().getRowCount();
        if (sortedRows == null || sortedRows.length != length) {
            sortedRows = new int[length];
            for (int i = 0; i < length; i++) {
                sortedRows[i] = i;
            }
        }
    }

    /**
     * On a size mismatch, logs an error and resyncs through tableChanged, which also re-sorts and
     * fires events. After syncRowCount the sizes agree, so the nested check does not recurse
     * again.
     */
    private void checkRowCount() {
        if (sortedRows.length != getSourceModel().getRowCount()) {
            Guard.logErrorTo(DebugDump.dump(SortingTableModel.this) + "(" + DebugDump.dump(getDelegate())
                    + ") not informed " + "of a change in data-model.", logger);

            tableChanged(new TableModelEvent(SortingTableModel.this));
        }
    }

    private void sortRows() {
        checkRowCount();

        // The clone gives the merge sort a scratch array holding the current order, and the result
        // is written into sortedRows. A RuntimeException from a comparison is logged rather than
        // thrown.
        try {
            int[] unsorted = sortedRows.clone();
            mergeSort(unsorted, sortedRows, 0, sortedRows.length, getSourceModel());
        } catch (RuntimeException e) {
            Guard.logException(e);
        }
    }

    /**
     * Top-down merge sort that swaps the roles of src and dst at each level, so both arrays must
     * start with the same contents; the sorted range ends up in dst. A range of fewer than two
     * rows is left as it is.
     */
    private void mergeSort(int[] src, int[] dst, int low, int high, ObservableTableModel model) {
        int length = high - low;

        if (length < 2) {
            return;
        }

        // Recursively sort halves of dest into src
        int mid = (low + high) / 2;
        // For example, low 0 and high 5 give mid 2, which splits the range into halves [0,2) and
        // [2,5).
        mergeSort(dst, src, low, mid, model);
        mergeSort(dst, src, mid, high, model);

        // Shortcut for ranges longer than 3: if the two halves are already in order, copy them
        int p = low;
        int q = mid;
        // Compares the last row of the left half with the first row of the right half; for eight
        // rows that are already in order, this one comparison replaces the whole merge.
        if ((length > 3) && (sortState.search(src[mid - 1], src[mid], model) <= 0)) {
            System.arraycopy(src, low, dst, low, high - low);
            return;
        }

        // Merge two sorted halves back into dest
        for (int i = low; i < high; i++) {

            // When the right half is used up, the remaining rows come from the left half.
            if (q >= high) {
                dst[i] = src[p++];
            } else if ((p < mid) && (sortState.search(src[p], src[q], model) <= 0)) {
                // Taken when the left row sorts no later than the right one, ties included, so
                // equal rows keep their previous relative order.
                dst[i] = src[p++];
            } else {
                dst[i] = src[q++];
            }
        }
    }

    // The forms ColumnSelectionTable calls: sort() is resort(), addSortColumn is addColumnSort,
    // setSortColumn is setColumnSorted.
    public void sort() {
        resort();
    }

    public void addSortColumn(int modelColumnIndex, boolean reverse) {
        addColumnSort(modelColumnIndex, reverse);
    }

    public void setSortColumn(int modelColumnIndex, boolean reverse) {
        setColumnSorted(modelColumnIndex, reverse);
    }
}
