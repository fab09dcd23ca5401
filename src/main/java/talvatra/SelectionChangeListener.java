/*
 * Refreshes the owning command runner when a list selection change is complete.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {
    final CommandRunner owner;

    SelectionChangeListener(CommandRunner owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent e) {
        // getValueIsAdjusting is true for the intermediate events of a selection still in
        // progress, so only the final event causes a refresh.
        if (e.getValueIsAdjusting()) {
            return;
        }

        owner.refresh();
    }
}
