/*
 * Tree of repository paths, with child folders and content entries on each node. getOrCreate
 * resolves a path against a given node by recursing toward the root and creating any missing
 * folders on the way back down. createChild links a new node into its parent. Children and entries
 * are sorted by name when read and handed out as unmodifiable views.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PathTreeNode extends AbstractWrapper implements EntryListSource
{
	private final List children = new ArrayList();
	private final List entries = new ArrayList();
	private final RepositoryPath key;
	private Object data;
	private boolean sorted;

	public static PathTreeNode createRoot()
	{
		return new PathTreeNode(null, RepositoryPath.ROOT);
	}

	public static PathTreeNode createChild(final PathTreeNode parent, final RepositoryPath key)
	{
		final PathTreeNode child = new PathTreeNode(parent, key);
		parent.addChild(child);
		return child;
	}

	public static PathTreeNode getOrCreate(final PathTreeNode parent, final RepositoryPath key)
	{
		Guard.requireNonNull(parent);
		// A root key resolves to the node passed in, so paths are taken relative to it. For a/b on
		// an empty tree, the recursion reaches that node, then creates a, then creates b beneath
		// it.
		if (key.isRoot())
		{
			return parent;
		}
		else
		{
			// missing ancestors are created on the way down
			final PathTreeNode currentParent = getOrCreate(parent, key.getParent());
			PathTreeNode child = (PathTreeNode) TreeLookup.findChildFolder(currentParent, key.getName());
			if (child == null)
			{
				child = createChild(currentParent, key);
			}
			return child;
		}
	}

	private PathTreeNode(final PathTreeNode parent, final RepositoryPath key)
	{
		super(parent);
		this.key = key;
	}

	public List getSelectedItems()
	{
		// The list is sorted in place whenever the flag is clear; adding a child or an entry
		// clears it.
		if (!sorted)
		{
			Collections.sort(children, NameLabelProvider.create());
		}
		return Collections.unmodifiableList(children);
	}

	public List getItems()
	{
		if (!sorted)
		{
			Collections.sort(entries, NameLabelProvider.create());
		}
		return Collections.unmodifiableList(entries);
	}

	public ChangeEntry2 getEntry()
	{
		return key;
	}

	public void setData(final Object data)
	{
		this.data = data;
	}

	public Object getData()
	{
		return data;
	}

	void addChild(final PathTreeNode child)
	{
		children.add(child);
		sorted = false;
	}

	void addEntry(final ContentNode node)
	{
		entries.add(node);
		sorted = false;
	}
}
