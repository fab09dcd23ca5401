/*
 * Forwards every tree selection change to TreePanel.refreshSelection for its owner, ignoring the
 * event's details.
 */
package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreePanelSelectionListener implements TreeSelectionListener {

  final TreePanel owner;

  TreePanelSelectionListener(TreePanel tg) {
    this.owner = tg;
  }

  public void valueChanged(TreeSelectionEvent e) {
    TreePanel.refreshSelection(owner);
  }

}
