/*
 * Tree node carrying a ChangeRequest. getItem and getChangeRequest both return it, and toString
 * shows it, or "null" when it is unset.
 */
package talvatra;

public final class TreeItemNode extends TreeNodeBase
{
	public TreeItemNode(ChangeRequest userObject)
	{
		this.userObject = userObject;
	}

	public String toString()
	{
		return String.valueOf(userObject);
	}

	public ChangeRequest getUserObject()
	{
		return userObject;
	}

	public ChangeRequest getItem()
	{
		return getUserObject();
	}

	public void setUserObject(final ChangeRequest userObject)
	{
		this.userObject = userObject;
	}

	public void insertChild(int index, TreeItemNode treeItem)
	{
		// The cast selects the TreeNodeBase overload; without it the call would resolve to this
		// method and recurse endlessly.
		insertChild(index, ((TreeNodeBase) (treeItem)));
	}

	public void addChild(TreeItemNode treeItem)
	{
		addChild((TreeNodeBase) (treeItem));
	}

	public ChangeRequest getChangeRequest()
	{
		return getUserObject();
	}

	private ChangeRequest userObject;
}
