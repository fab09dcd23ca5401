package talvatra;

import java.util.List;

/**
 * The columns a table can show and those it shows, in display order, as the column chooser edits
 * them.
 */
public interface ColumnSelectionModel {
    List getAllNames();

    List getVisibleNames();

    void setVisible(List visibleColumns);

    String nameOf(Object item);
}
