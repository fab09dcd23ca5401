package talvatra;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

/**
 * AutoscrollTree node that notifies its tree model about changes.
 */
abstract class EventTreeNode extends BaseTreeNode {

  protected abstract NodeTreeModel getTreeModel();

  protected EventTreeNode() {
  }

  public final void expandNode() {
    TreePath path = this.getTreePath();
    this.getTreeModel().getTree().expandPath(path);
  }

  /**
   * Inserts into the node first, then fires with the same index, so listeners see a child that is
   * already present at that position.
   */
  protected final void insertChild(int index, EventTreeNode child) {
    super.insertNode(index, child);
    NodeTreeModel treeModel = getTreeModel();
    NodeTree tree = treeModel.getTree();
    TreePath treePath = getTreePath();
    treeModel.fireNodesInserted(new TreeModelEvent(tree, treePath, new int[]{index}, new Object[]{child}));
  }

  protected final void removeChild(EventTreeNode child) {
    // The index must be taken before removal; once the child is detached getIndex can no longer
    // locate it.
    int index = getIndex(child);

    Guard.checkCondition(super.removeNode(child));

    NodeTreeModel treeModel = getTreeModel();
    NodeTree tree = treeModel.getTree();
    TreePath treePath = getTreePath();
    treeModel.fireNodesRemoved(new TreeModelEvent(tree, treePath, new int[]{index}, new Object[]{child}));
  }

  /**
   * A root node has no parent, so no change event is fired for it.
   */
  protected final void fireNodeChanged() {
    NodeTreeModel treeModel = this.getTreeModel();
    NodeTree tree = treeModel.getTree();
    BaseTreeNode parent = this.getParentNode();
    if (parent != null) {
      int index = parent.getIndex(this);
      treeModel.fireNodesChanged(new TreeModelEvent(tree, parent.getTreePath(), new int[]{index}, new Object[]{this}));
    }
  }

  /**
   * Drops all children and tells the model the subtree below this node changed as a whole, instead
   * of firing per-child removals.
   */
  protected final void reload() {
    this.removeChildren();
    this.getTreeModel().fireStructureChanged(this.getTreePath());
  }

}
