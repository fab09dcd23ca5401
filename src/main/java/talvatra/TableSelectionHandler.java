/*
 * Reacts to finished table selection changes in a log browser: it reads the single selected entry
 * from the owner's table and passes it, with the stored revision handler, to the commit panel's
 * navigation bar.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionHandler implements ListSelectionListener {
  final CommitPanel panel;
  final RevisionHandler item;
  final LogBrowserPanel owner;

  TableSelectionHandler(LogBrowserPanel owner, CommitPanel panel, RevisionHandler item) {
    this.owner = owner;
    this.panel = panel;
    this.item = item;
  }

  public void valueChanged(ListSelectionEvent event) {
    // Skips the intermediate events sent while the selection is still being adjusted.
    if (event.getValueIsAdjusting()) {
      return;
    }

    TypedEntry entry = (TypedEntry) Selections.getSingleSelectedObject(LogBrowserPanel.tableOf(owner).getModel());
    panel.buildNavigationBar().select(entry, item);
  }
}
