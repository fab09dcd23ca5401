package talvatra;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class SelectionSync implements TableModelListener {
    final EventSink callback;
    final SelectionTablePanel model;

    SelectionSync(SelectionTablePanel model, EventSink callback) {
        this.model = model;
        this.callback = callback;
    }

    public void tableChanged(TableModelEvent e) {
        // On any table change the first selected item is looked up again. When nothing is selected
        // the callback receives null.
        SelectableItem item = (SelectableItem) Selections.firstOf(SelectionTablePanel.getSelectionModel(model).getSelection());
        callback.handle(item != null ? item.getSelected() : null);
    }
}
