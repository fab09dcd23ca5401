/*
 * Table model whose columns come from a list of TableColumnSpec and whose rows are held by
 * ObjectRowTableModel. create loads the column names from each spec's header before turning
 * auto-update on. The list is stored as given, so getColumns is a read-only view that shows later
 * changes to the caller's list.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ItemListModel extends ObjectRowTableModel {

    public static ItemListModel create(final List items) {
        Guard.requireNonNull(items);

        final ItemListModel model = new ItemListModel(items);
        model.reloadColumns();
        model.setAutoUpdate(true);

        return model;
    }


    private final Set disabledItems = new HashSet();
    private final List items;


    private ItemListModel(final List items) {
        this.items = items;
    }

    protected String[] loadColumnNames() {
        final String[] columnNames = new String[items.size()];
        for (int i = 0; i < columnNames.length; i++) {
            columnNames[i] = ((TableColumnSpec)items.get(i)).getHeader();
        }

        return columnNames;
    }

    public void setItems(List rows) {
        setRows(rows);
    }

    public List getItems() {
        return getRows();
    }

    public List getColumns() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Looks up the spec at rowIndex in the column list; returns false once that spec was passed to
     * addProvider.
     */
    public boolean isRowEditable(int rowIndex) {
        return !disabledItems.contains(items.get(rowIndex));
    }

    public void addProvider(TableColumnSpec item) {
        Guard.requireNonNull(item);

        disabledItems.add(item);
    }


}
