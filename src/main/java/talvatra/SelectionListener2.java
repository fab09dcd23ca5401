package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener2 implements ListSelectionListener {
    final FileContentPanel owner;

    SelectionListener2(FileContentPanel owner) {
        this.owner = owner;
    }

    /**
     * Refreshes the preview on every selection event, including those still adjusting.
     */
    public void valueChanged(ListSelectionEvent e) {
        FileContentPanel.refreshPreview(owner);
    }
}
