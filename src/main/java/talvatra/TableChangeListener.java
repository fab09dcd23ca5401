/*
 * Answers every table model change, whatever its rows or type, by asking the owning tracker to
 * sync its selection through syncSelectionLater.
 */
package talvatra;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {
    final TableSelectionTracker owner;

    TableChangeListener(TableSelectionTracker owner) {
        this.owner = owner;
    }

    public void tableChanged(TableModelEvent event) {
        TableSelectionTracker.syncSelectionLater(this.owner);
    }
}
