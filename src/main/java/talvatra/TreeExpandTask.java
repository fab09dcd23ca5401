/*
 * Runnable that expands the owner's parent path, collapses every expanded node outside the current
 * selection, selects and activates the target node, scrolls it into view and reports true to the
 * callback.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreePath;

final class TreeExpandTask
  implements Runnable {
  final MenuEditorPanel owner;
  final TreeItem node;
  final BooleanCallback callback;

  TreeExpandTask(MenuEditorPanel owner, TreeItem node, BooleanCallback callback) {
    this.owner = owner;
    this.node = node;
    this.callback = callback;
  }

  public void run() {
    AutoscrollTree tree = owner.getTreePanel().getTree();

    // expand the parent path
    tree.expandPath(owner.getParentPath());
    // Read after expanding and before collapsing, so selected nodes stay open; a null selection
    // lets every listed node collapse.
    TreePath[] selection = tree.getSelectionPaths();

    // collapse the expanded nodes except the selected ones
    for (Iterator i = ((List) owner.getExpandedNodes()).iterator(); i.hasNext();) {
      TreeItem node = (TreeItem) i.next();
      if (selection != null && SelectionController.containsPath(node, selection)) {
        continue;
      }

      tree.collapsePath(node.getPath());
    }

    owner.selectNode(this.node);
    // Outside the loop, node again means the field, the same as this.node.
    node.activate();

    // scroll to the selected node
    tree.scrollPathToVisible(node.getPath());

    callback.onChanged(true);
  }
}
