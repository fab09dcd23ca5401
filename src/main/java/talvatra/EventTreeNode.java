/*
 * Subclasses supply the model. Each structural edit goes through the base node first and then
 * fires the matching TreeModelEvent, built from the node's path, the child's index and the child,
 * so listening views stay in step.
 */
package talvatra;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

/**
 * Tree node that notifies its tree model about changes.
 */
abstract class EventTreeNode extends TreeNodeBase {

  protected abstract RootedTreeModel getTreeModel();

  protected EventTreeNode() {
  }

  public final void expandNode() {
    TreePath path = this.getPath();
    this.getTreeModel().getTree().expandPath(path);
  }

  protected final void insertChild(int index, EventTreeNode child) {
    super.insertChild(index, child);
    RootedTreeModel treeModel = getTreeModel();
    AutoscrollTree tree = treeModel.getRootListener();
    TreePath treePath = getPath();
    treeModel.fireNodesInserted(new TreeModelEvent(tree, treePath, new int[]{index}, new Object[]{child}));
  }

  protected final void removeChild(EventTreeNode child) {
    // The index must be read before removal, because the removed-event reports the child's old
    // position and the child is gone afterwards.
    int index = getIndex(child);

    Guard.checkCondition(super.removeChild(child));

    RootedTreeModel treeModel = getTreeModel();
    AutoscrollTree tree = treeModel.getRootListener();
    TreePath treePath = getPath();
    treeModel.fireNodesRemoved(new TreeModelEvent(tree, treePath, new int[]{index}, new Object[]{child}));
  }

  protected final void fireNodeChanged() {
    RootedTreeModel treeModel = this.getTreeModel();
    AutoscrollTree tree = treeModel.getRootListener();
    TreeNodeBase parent = this.getParentNode();
    // A root node has no parent to report against, so no change event is fired for it.
    if (parent != null) {
      int index = parent.getIndex(this);
      treeModel.fireTreeNodesChanged(new TreeModelEvent(tree, parent.getPath(), new int[]{index}, new Object[]{this}));
    }
  }

  protected final void reload() {
    this.removeAllChildren();
    // Dropping all children and firing a structure change makes views forget their cached subtree
    // for this node.
    this.getTreeModel().fireTreeStructureChanged(this.getPath());
  }

}
