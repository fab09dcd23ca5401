/*
 * Tree action that moves the selected change request one step up in the TreePanel's item
 * hierarchy. The constructor names it, gives it the up icon and registers it with the selection
 * tracker through runCommand; the tracker then calls isEnabledFor and perform, which cast their
 * argument back to TreeSelectionTracker. It is enabled only for a selected node with a change
 * request that is not the first child of the root group.
 */
package talvatra;

final class MoveNodeUpAction extends AbstractChangeHandler
{

	public MoveNodeUpAction(TreeSelectionTracker operation, TreePanel treeView)
    {
        super(operation);
        this.store = Guard.requireNonNull(treeView);

        setName(Messages.getTableMoveUp());
        setIcon(MoveIcons.UP);

        operation.runCommand(this);
    }

    //
    // AbstractChangeHandler implementation
    //

    protected boolean isMovable(TreeSelectionTracker operation)
    {
    	final TreeItemNode node = (TreeItemNode) operation.getSelectedNode();
        if (node == null || node.getChangeRequest() == null)
        {
            return false;
        }

        if (node.getChangeRequest() == null)
        {
            return false;
        }

        final ItemGroup2 root = store.getRoot();
        if (root == null)
        {
            return false;
        }

        // Only the first child of the root cannot move; the first child of a nested group can, by
        // leaving that group.
        return root.getChildren().indexOf(node.getChangeRequest()) != 0;
    }

    protected void moveNode(TreeSelectionTracker operation)
    {
        final ChangeRequest request = ((TreeItemNode) operation.getSelectedNode()).getUserObject();
        moveBeforePrevious(store.getRoot(), request, store.getTree());
        // The same request is passed back so the selection follows the node to its new place.
        store.refreshSelection(request);
    }

	private static void moveBeforePrevious(ItemGroup2 root, ChangeRequest request, AutoscrollTree tree)
    {
        final ItemGroup2 group = ChangeUtil.findParentGroup(root, request);
        Guard.requireNonNull(group);

        final int index = group.getChildren().indexOf(request);
        Guard.checkCondition(index >= 0);

        // At the top of its group the request leaves the group and is inserted at the group's own
        // index in the parent group, which puts it directly before its former group.
        if (index == 0)
        {
        	final ItemGroup2 superGroup = ChangeUtil.findParentGroup(root, group);
            Guard.requireNonNull(superGroup);

            final int superIndex = superGroup.getChildren().indexOf(group);

            group.remove(request);

            superGroup.insert(request, superIndex);
        }
        else
        {
        	final ChangeRequest previous = (ChangeRequest) group.getChildren().get(index - 1);
            // Moving past an expanded group appends the request as that group's last child instead
            // of jumping over the whole group.
            if (previous instanceof ItemGroup2)
            {
            	final ItemGroup2 previousGroup = (ItemGroup2) previous;
                if (ChangeUtil.isItemExpanded(previousGroup, tree))
                {
                    final int childIndex = previousGroup.getChildren().size();
                    group.remove(request);
                    previousGroup.insert(request, childIndex);
                    return;
                }
            }

            group.remove(request);
            // Otherwise the request trades places with its predecessor: a request at index 3 is
            // removed and reinserted at index 2.
            group.insert(request, index - 1);
        }
    }

    protected void perform(ChangeBase target)
    {
        moveNode((TreeSelectionTracker) target);
    }

    protected boolean isEnabledFor(ChangeBase target)
    {
        return isMovable((TreeSelectionTracker) target);
    }

    //
    // Data members
    //

    private final TreePanel store;

}
