package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Drops into the menu tree of the menu editor: a node dragged inside the tree is moved, items
 * dragged from the available list are inserted as menu actions and leave the list.
 */
final class MenuTreeDropListener implements TreeTransferHandler {
  final MenuEditorPanel owner;

  MenuTreeDropListener(MenuEditorPanel owner) {
    this.owner = owner;
  }

  /**
   * True for a menu's trailing end slot, onto or after which nothing is dropped.
   */
  public boolean isEndSlot(TreePath dropTarget) {
    return dropTarget.getLastPathComponent() == PathSource.DEFAULT_INSTANCE;
  }

  public void drop(TreePath dragSource, List values, TreePath dropTarget, int direction) {
    AutoscrollTree tree = MenuEditorPanel.getMenuTree(owner);
    EntryTreeModel model = MenuEditorPanel.getTreeModel(owner);
    if (dragSource != null) {
      model.moveNode(dragSource, dropTarget, direction, tree);
      return;
    }

    List ids = new ArrayList(values.size());
    for (Iterator i = values.iterator(); i.hasNext();) {
      ids.add(((LabeledValue) i.next()).getValue());
    }
    model.insertNodes(ids, dropTarget, direction, tree);
    MenuEditorPanel.getAvailableList(owner).getSelection().removeAll(values);
  }
}
