/*
 * Forwards settled list-selection changes to the owning tracker's syncSelection. Events still
 * marked as adjusting are skipped, so a drag leads to one sync at its end.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionUpdateListener implements ListSelectionListener {
    final TableSelectionTracker owner;

    SelectionUpdateListener(TableSelectionTracker owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent event) {
        if (event.getValueIsAdjusting()) {
            return;
        }
        TableSelectionTracker.syncSelection(this.owner);
    }
}
