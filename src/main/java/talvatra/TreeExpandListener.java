/*
 * Forwards each tree expansion to the owning panel, passing the expanded node.
 */
package talvatra;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

class TreeExpandListener implements TreeExpansionListener {
  final TreePanel2 owner;

  TreeExpandListener(TreePanel2 panel) {
    this.owner = panel;
  }

  /**
   * Expansion is passed to the panel; collapsing does nothing.
   */
  public void treeExpanded(TreeExpansionEvent event) {
    // The node is cast to ValueWrapper, so every tree node must be that type.
    ValueWrapper node = (ValueWrapper) event.getPath().getLastPathComponent();
    TreePanel2.expand(owner, node);
  }

  public void treeCollapsed(TreeExpansionEvent event) {
  }
}
