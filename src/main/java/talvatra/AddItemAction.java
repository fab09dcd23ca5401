package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.tree.TreePath;

/**
 * Moves the items selected in the menu editor's available list into the menu tree, in list
 * order, before the selected tree node, or at the end of the menu when none is selected.
 */
final class AddItemAction extends AbstractChangeHandler {
  final MenuEditorPanel owner;

  AddItemAction(MenuEditorPanel owner, TableSelectionTracker table) {
    super(table);
    this.owner = owner;
  }

  protected boolean isEnabledFor(ChangeBase change) {
    return ((TableSelectionTracker) change).getSelectionCount() > 0;
  }

  protected void perform(ChangeBase change) {
    Set selected = ((TableSelectionTracker) change).getSelectedItems();
    List available = MenuEditorPanel.getAvailableList(owner).getSelection();
    List items = new ArrayList();
    List ids = new ArrayList();
    for (Iterator i = available.iterator(); i.hasNext();) {
      LabeledValue item = (LabeledValue) i.next();
      if (selected.contains(item)) {
        items.add(item);
        ids.add(item.getValue());
      }
    }

    AutoscrollTree tree = MenuEditorPanel.getMenuTree(owner);
    EntryTreeModel model = MenuEditorPanel.getTreeModel(owner);
    TreePath path = tree.getSelectionPath();
    if (path != null) {
      model.insertNodes(ids, path, -1, tree);
    } else {
      for (Iterator i = ids.iterator(); i.hasNext();) {
        model.insertNode((ActionId) i.next(), null, tree);
      }
    }
    available.removeAll(items);
  }
}
