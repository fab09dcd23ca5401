/*
 * Moves one change request within the tree of groups by drag and drop: the item is removed from
 * its parent group and inserted before, after or inside the target.
 */
package talvatra;

import java.util.List;

import javax.swing.tree.TreePath;

class TreeMoveHandler implements TreeTransferHandler
{
	final TreePanel model;

	TreeMoveHandler(final TreePanel model)
	{
		this.model = model;
	}

	/**
	 * A node with no item is an end slot.
	 */
	public boolean isEndSlot(final TreePath treePath)
	{
		final TreeItemNode node = (TreeItemNode) treePath.getLastPathComponent();
		return node.getItem() == null;
	}

	public void drop(final TreePath sourcePath, final List tree, final TreePath targetPath, final int direction)
	{
		Guard.requireNonNull(sourcePath);
		Guard.checkCondition(tree == null);
		final TreeItemNode sourceNode = (TreeItemNode) sourcePath.getLastPathComponent();
		final TreeItemNode targetNode = (TreeItemNode) targetPath.getLastPathComponent();
		final ItemGroup2 root = model.getRoot();
		final ChangeRequest currentRequest = sourceNode.getItem();
		Guard.requireNonNull(currentRequest);
		final ItemGroup2 parent = ChangeUtil.findParentGroup(root, currentRequest);
		// Removal happens before the index is found, so positions are counted without the moved
		// item. In [A, B, C], moving A after C first leaves [B, C], then indexOf(C) + 1 = 2 gives
		// [B, C, A].
		parent.removeChild(currentRequest);
		final ChangeRequest nextRequest = targetNode.getItem();
		final ItemGroup2 group;
		final int index;
		if (direction < 0)
		{
			if (nextRequest != null)
			{
				group = ChangeUtil.findParentGroup(root, nextRequest);
				index = group.getItems().indexOf(nextRequest);
			}
			else
			{
				// Dropping on an end slot appends to the group held by the slot's parent node.
				group = (ItemGroup2) ((TreeItemNode) targetNode.getParentNode()).getItem();
				index = group.getItems().size();
			}
		}
		else if (direction > 0)
		{
			Guard.requireNonNull(nextRequest);
			group = ChangeUtil.findParentGroup(root, nextRequest);
			index = group.getItems().indexOf(nextRequest) + 1;
		}
		else
		{
			if (!(nextRequest instanceof ItemGroup2))
				throw new UnexpectedStateException(new StringBuffer().append("Group expected: ").append(DebugDump.dump(
						nextRequest)).toString());
			group = (ItemGroup2) nextRequest;
			index = group.getItems().size();
		}
		group.insert(currentRequest, index);
		model.refreshSelection(currentRequest);
	}
}
