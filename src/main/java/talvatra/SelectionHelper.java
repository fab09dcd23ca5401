/*
 * Tree node that holds a RootedTreeModel and keeps status nodes as children, newest first because
 * addItem inserts at index 0. The static helpers take a tree's single selected node and unwrap it
 * when it has the expected type; otherwise they return null.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SelectionHelper extends EventTreeNode {
  private final RootedTreeModel treeModel;

  public static NamedInfo getSelectedBranch(AutoscrollTree tree) {
    TreeNodeBase node = TreeSelections.getSingleSelected(tree);
    if (node instanceof TreeNodeDescriptor)
      return ((TreeNodeDescriptor) node).getNode();
    return null;
  }

  public static HistoryNode getSelectedNode(AutoscrollTree tree) {
    TreeNodeBase node = TreeSelections.getSingleSelected(tree);
    if (node instanceof RevisionTreeNode)
      return ((RevisionTreeNode) node).getStart();
    return null;
  }

  public SelectionHelper(RootedTreeModel treeModel) {
    Guard.requireNonNull(treeModel);
    this.treeModel = treeModel;
  }

  public RootedTreeModel getTreeModel() {
    return this.treeModel;
  }

  /**
   * Must run on the event thread. It removes every child that has finished loading and keeps
   * loading ones. With keepFirst, the first child stays only if it is not the last child. Example:
   * loaded A, loading B, loaded C with keepFirst removes C only; without keepFirst it removes A
   * and C. Removal happens in a second loop so the child list is not changed during iteration.
   */
  public void removeRedundant(boolean keepFirst) {
    EdtCheck.assertEdt();
    List tasks = this.getChildList();
    List list = new ArrayList(tasks.size());
    int pass = 0;
    for (Iterator iterator = tasks.iterator(); iterator.hasNext(); ++pass) {
      StatusTreeNode task = (StatusTreeNode) iterator.next();
      if (!task.isLoading()) {
        if (keepFirst && pass == 0 && iterator.hasNext())
          continue;
        list.add(task);
      }
    }

    for (Iterator iterator = list.iterator(); iterator.hasNext();) {
      StatusTreeNode node = (StatusTreeNode) iterator.next();
      this.removeChild((EventTreeNode) node);
    }

  }

  public void addItem(StatusTreeNode statusNode) {
    insertChild(0, statusNode);
  }

}
