/*
 * Table action that moves the selected items one place down in the backing list. It listens to the
 * table's selection.
 */
package talvatra;

import java.util.List;

public final class MoveDownAction extends ListModificationAction {
    private final ObservableList list;
    private final TableModelBase table;

    public MoveDownAction(ObservableList items, TableSelectionTracker itemTable) {
        super(itemTable);
        this.list = Guard.requireNonNull(items);

        this.table = itemTable.getTableModel();

        setName(Messages.getTableMoveDown());

        itemTable.addSelectionListener(this);
    }

    protected boolean acceptsItems(List list) {
        // The action is disabled when the last selected item is already the table's last row. The
        // comparison is by reference and needs a non-empty selection.
        return this.table.getRowValue(this.table.getRowCount() - 1) != list.get(list.size() - 1);
    }

    protected void applyToItems(List list) {
        // Walks from the last item to the first so an item moved down never lands on a slot a
        // later item still has to leave. For example, items at 2 and 3 of 5 move to 4 and then to
        // 3.
        for (int i = list.size() - 1; i >= 0; i--) {
            Object obj = list.get(i);
            int indexOf = this.list.indexOf(obj);
            if (indexOf != this.list.size() - 1) {
                this.list.remove(indexOf);
                this.list.add(indexOf + 1, obj);
            }
        }
    }
}
