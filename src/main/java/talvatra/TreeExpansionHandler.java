/*
 * Reacts to tree expansion: when the tree's popup flag is on, it passes the expanded path to
 * expandOrCollapse with false. Collapses are ignored.
 */
package talvatra;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

class TreeExpansionHandler implements TreeExpansionListener
{
  final AutoscrollTree tree;

  TreeExpansionHandler(AutoscrollTree tree) {
    this.tree = tree;
  }

  public void treeExpanded(TreeExpansionEvent event)
  {
    if (AutoscrollTree.isPopupEnabled(this.tree))
    {
      TreePath path = event.getPath();
      this.tree.expandOrCollapse(path, false);
    }
  }

  public void treeCollapsed(TreeExpansionEvent event)
  {
  }
}
