/*
 * Calls ReferenceOwner.invokeUpdate for its owner when a list selection settles, skipping
 * adjusting events so the update runs once per change.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class UpdateOnSelectionListener implements ListSelectionListener {
  final ReferenceOwner owner;

  UpdateOnSelectionListener(ReferenceOwner owner) {
    super();
    this.owner = owner;
  }

  public void valueChanged(ListSelectionEvent e) {
    if (e.getValueIsAdjusting()) {
      return;
    }

    ReferenceOwner.invokeUpdate(owner);
  }
}
