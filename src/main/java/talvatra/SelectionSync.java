/*
 * On every table model change, passes the selected value of the first selected table item to the
 * callback, or null when there is no first selected item.
 */
package talvatra;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class SelectionSync implements TableModelListener {
    final EventSink callback;
    final MoveSelectionModel model;

    SelectionSync(MoveSelectionModel model, EventSink callback) {
        this.model = model;
        this.callback = callback;
    }

    public void tableChanged(TableModelEvent e) {
        SelectableItem item = (SelectableItem) Selections.firstOf(Selections.getSelectedObjects(model.getTable()));
        callback.handle(item != null ? item.getSelected() : null);
    }
}
