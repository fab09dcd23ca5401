/*
 * Recomputes the enabled state of its EditRowAction after list selection changes. Events sent
 * while the selection is still adjusting are skipped, so the update runs once the change settles.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionCommitListener implements ListSelectionListener {
    final EditRowAction owner;

    SelectionCommitListener(EditRowAction action) {
        owner = action;
    }

// [LISTENER] ---------------------------------------------------------------

    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }

        EditRowAction.refreshEnabled(owner);
    }

}
