package talvatra;

import java.util.List;

/**
 * The columns a table can show and those it shows, in display order, as the column chooser edits
 * them.
 */
public interface ColumnSelectionModel extends ItemStore {
    List getAllNames();

    List getVisibleNames();

    void setVisible(List visibleColumns);

    String nameOf(Object item);

    // The forms the column chooser (DualTablePanel) calls.
    default List getAllColumns() { return getAllNames(); }

    default List getSelectedColumns() { return getVisibleNames(); }

    default void setSelectedColumns(List columns) { setVisible(columns); }

    // As an ItemStore (the column chooser's name column and its Reset action): all items, the
    // shown ones, and each one's name.
    default String getLabel(Object item) { return nameOf(item); }

    default List getItems() { return getAllNames(); }

    default List getSelectedItems() { return getVisibleNames(); }

    default void setItems(List items) { setVisible(items); }
}
