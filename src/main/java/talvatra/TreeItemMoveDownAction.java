/*
 * Move-down command for a tree of change requests. It is enabled by checking the selected item's
 * index among the root's children. When run, it moves the item one step down: into an expanded
 * group just below it, or out of its group when it is the last child. Afterwards the tree panel
 * reselects the moved item.
 */
package talvatra;

import java.util.List;

final class TreeItemMoveDownAction extends AbstractChangeHandler
{
   private final TreePanel model;

   public TreeItemMoveDownAction(TreeSelectionTracker context, TreePanel model)
   {
      super(context);

      this.model = Guard.requireNonNull(model);

      setName(Messages.getTableMoveDown());
      setAcceleratorKey(EditableListController.moveDownKeyStroke);
      // Registered with the context last, after the name, accelerator and model are set.
      context.runCommand(this);
   }

   protected boolean canMoveDown(TreeSelectionTracker context)
   {
      TreeItemNode selected = (TreeItemNode) context.getSelectedNode();
      if (selected == null || selected.getUserObject() == null) {
         return false;
      }
      TreeItemNode toMove = selected;
      if (toMove.getUserObject() == null) {
         return false;
      }
      ItemGroup2 root = model.getRoot();
      if (root == null) {
         return false;
      }
      List rootItems = root.getChildren();
      // Only the root's direct children are searched. An item nested deeper gives -1, which passes
      // whenever the root has at least one child.
      int entryIndex = rootItems.indexOf(toMove.getUserObject());
      return entryIndex < (rootItems.size() - 1);
   }

   protected void moveDown(TreeSelectionTracker context)
   {
      TreeItemNode selected = (TreeItemNode) context.getSelectedNode();
      ChangeRequest toMove = selected.getUserObject();
      moveItemDown(model.getRoot(), toMove, model.getTree());
      model.refreshSelection(toMove);
   }

   private static void moveItemDown(ItemGroup2 root, ChangeRequest item,
                                    AutoscrollTree tree)
   {
      ItemGroup2 parent = ChangeUtil.findParentGroup(root, item);
      Guard.requireNonNull(parent);

      int index = parent.getChildren().indexOf(item);
      Guard.checkCondition(index >= 0);
      // The item is the last child, so it leaves its group and goes right after that group in the
      // grandparent. This requires the group itself to have a parent group.
      if (index >= parent.getChildren().size() - 1) {
         ItemGroup2 parentParent = ChangeUtil.findParentGroup(root, parent);
         Guard.requireNonNull(parentParent);

         int parentIndex = parentParent.getChildren().indexOf(parent) + 1;
         Guard.checkCondition(parentIndex > 0);

         parent.removeChild(item);
         parentParent.insertChild(item, parentIndex);
      } else {
         parent.removeChild(item);

         // After removal, the next sibling has moved into the old index. Example: with [A, B, C]
         // and A selected, removal leaves [B, C]. If B is an expanded group, A becomes its first
         // child; otherwise A goes to index 1, giving [B, A, C].
         ChangeRequest cand = (ChangeRequest) parent.getChildren().get(index);
         if (cand instanceof ItemGroup2) {
            ItemGroup2 group = (ItemGroup2) cand;
            if (ChangeUtil.isItemExpanded(group, tree)) {
               group.insertChild(item, 0);
               return;
            }
         }

         parent.insertChild(item, index + 1);
      }
   }

   protected void perform(ChangeBase context)
   {
      moveDown((TreeSelectionTracker) context);
   }

   protected boolean isEnabledFor(ChangeBase context)
   {
      return canMoveDown((TreeSelectionTracker) context);
   }
}
