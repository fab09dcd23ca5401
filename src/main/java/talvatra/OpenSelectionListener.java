/*
 * List selection listener that opens the owning panel's selection once a selection change has
 * settled.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class OpenSelectionListener implements ListSelectionListener {

    final FileSelectionPanel2 owner;

    OpenSelectionListener(FileSelectionPanel2 owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent event) {
        // Events fired while the selection is still being adjusted, such as during a drag, are
        // ignored, so doOpenSelection runs once per finished change.
        if (event.getValueIsAdjusting()) {
            return;
        }
        FileSelectionPanel2.doOpenSelection(this.owner);
    }
}
