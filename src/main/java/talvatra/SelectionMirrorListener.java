package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Mirrors the table selection into the owner's selection holder.
 */
class SelectionMirrorListener implements ListSelectionListener {
    final OwnerPanel owner;

    SelectionMirrorListener(OwnerPanel owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent e) {
        OwnerPanel.selectionChanged(owner);
    }
}
