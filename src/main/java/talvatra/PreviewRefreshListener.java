/*
 * List selection listener that calls FileContentPanel's static refreshPreview for its owner panel
 * on every selection event, including adjusting ones.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PreviewRefreshListener implements ListSelectionListener {
    final FileContentPanel owner;

    PreviewRefreshListener(FileContentPanel owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent e) {
        FileContentPanel.refreshPreview(owner);
    }
}
