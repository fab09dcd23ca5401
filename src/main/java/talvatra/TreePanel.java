/*
 * Shows an ItemGroup2 as a tree with a hidden root and a scroll pane. setRoot and refreshSelection
 * rebuild the tree nodes from the group through ItemChildrenModel, and this class maps each node
 * back to its item. Selection is found by an identity search over the built nodes. Selected
 * ProjectRef items can be read back as projects. Drag-and-drop moves are wired separately through
 * initListeners.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.dnd.DnDConstants;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class TreePanel implements TreeNodeTransformer {
  private final RootedTreeModel treeModel;
  private final AutoscrollTree tree;
  private final TreeScrollPane scrollPane;
  private final boolean rootSelectable;

  /**
   * Null until setRoot is called, and the later refreshes build their nodes from it.
   */
  private ItemGroup2 root;

  public TreePanel(Set checkStates, boolean rootSelectable) {
    this.treeModel = new RootedTreeModel();
    this.rootSelectable = rootSelectable;
    tree = new AutoscrollTree(treeModel);
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.setCellRenderer(new SelectableNodeRenderer(checkStates));
    tree.setupListeners();

    scrollPane = new TreeScrollPane(tree);
    scrollPane.setAutoScroll(true);
  }

  public Object transform(TreeNodeBase node) {
    // Only TreeItemNode instances are expected; any other node type throws ClassCastException.
    return ((TreeItemNode) node).getItem();
  }

  public AutoscrollTree getTree() {
    return tree;
  }

  public TreeScrollPane getScrollPane() {
    return scrollPane;
  }

  public ItemGroup2 getRoot() {
    return root;
  }

  public void setRoot(ItemGroup2 root) {
    this.root = root;

    treeModel.setRootNode(new TreeItemNode(root));

    // The tree is rebuilt with nothing selected, then the first visible row is selected if there
    // is one.
    refreshSelection(null);

    if (tree.getRowCount() > 0) {
      tree.setSelectionRow(0);
    }
  }

  public void initListeners() {
    TreeDragSource.install(tree, DnDConstants.ACTION_MOVE, new NonEmptyPathFilter(this));
    TreeTransferDropHandler.install(tree, new TreeMoveHandler(this));
  }

  public void refreshSelection(ChangeRequest selectedItem) {
    // The root node is replaced only when the model's current root is not a TreeItemNode.
    if (!(treeModel.getRootNode() instanceof TreeItemNode)) {
      treeModel.setRootNode(new TreeItemNode(root));
    }

    TreeItemNode selection = (TreeItemNode) treeModel.getRootNode();
    // Children are refreshed from the current root group. Whether the hidden root's item can be
    // selected depends on rootSelectable.
    TreeModelUpdater.createWithKeys(treeModel, new ItemChildrenModel(root, rootSelectable), this).refresh(selection, true, null);
    tree.expandPath(selection.getTreePath());

    if (selectedItem != null) {
      TreeItemNode selectedNode = findNode(selection, selectedItem);
      // If the item is not in the tree, findNode gives null and the selection is cleared.
      TreeSelections.setSelected(tree, selectedNode);
    } else {
      TreeSelections.setSelected(tree, null);
    }

    scrollPane.updateView();
  }

  public TreeScrollPane createView() {
    // Returns the single shared scroll pane, not a copy, fixing its size at 400×300 on every call.
    TreeScrollPane result = scrollPane;
    SwingUtils.setFixedSize(result, new Dimension(400, 300));

    return result;
  }

  public List collectItems(boolean discardInvalid) {
    List result = new ArrayList();

    // A null result means a non-project node was selected and discardInvalid was false. With
    // discardInvalid true, such nodes are skipped, so the result can be an empty list.
    List selected = TreeSelections.getSelectedNodes(tree);
    for (Iterator it = selected.iterator(); it.hasNext();) {
      TreeItemNode node = (TreeItemNode) it.next();

      ChangeRequest item = node.getItem();

      if (!(item instanceof ProjectRef)) {
        if (discardInvalid) {
          continue;
        }
        return null;
      }

      ProjectRef wc = (ProjectRef) item;
      result.add(wc.getProject());
    }

    return result;
  }

  public void selectFor(Monitor monitor) {
    // When the monitor has no matching item, the current selection is left unchanged.
    ChangeRequest request = ChangeUtil.findItemFor(root, monitor);
    if (request == null) {
      return;
    }

    // This local variable named root shadows the field and holds the matching node.
    TreeItemNode root = findNode((TreeItemNode) treeModel.getRootNode(), request);
    if (root != null) {
      TreeSelections.setSelected(tree, root);
    }
  }

  /**
   * Depth-first search using reference equality on items; the first match in pre-order wins, and
   * null means no match.
   */
  private static TreeItemNode findNode(TreeItemNode node, ChangeRequest item) {
    if (node.getItem() == item) {
      return node;
    }

    for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
      TreeItemNode child = (TreeItemNode) it.next();
      TreeItemNode foundWc = findNode(child, item);
      if (foundWc != null) {
        return foundWc;
      }
    }

    return null;
  }

}
