/*
 * Action that sets every row of the list model to the single enabled state chosen at construction,
 * then reports that the table data changed.
 */
package talvatra;

import java.util.Iterator;

final class DataChangeAction extends ConfirmableAction {
    private final ItemListModel model;
    private final boolean yesNo;

    public DataChangeAction(ItemListModel model, boolean yesNo, String name) {
        this.model = model;
        this.yesNo = yesNo;
        setName(name);
    }

    public void run() {
        for (Iterator it = model.getRows().iterator(); it.hasNext();) {
            FlagHolder check = (FlagHolder) it.next();
            check.setEnabled(yesNo);
        }

        // The event is fired once, after the loop, so that views redraw all rows together.
        model.fireTableDataChanged();
    }
}
