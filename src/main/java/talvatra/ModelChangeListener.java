/*
 * Hides the TableRowSearch popup on every table model event, whatever change the event reports.
 */
package talvatra;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ModelChangeListener implements TableModelListener {
    final TableRowSearch target;

    ModelChangeListener(TableRowSearch search) {
        target = search;
    }

    public void tableChanged(TableModelEvent tablemodelevent) {
        target.hidePopup();
    }
}
