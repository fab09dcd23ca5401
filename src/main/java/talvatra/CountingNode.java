/*
 * Tree node that counts its own items plus every item in its subtree, computed once when the node
 * is built.
 */
package talvatra;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CountingNode
{
	private final List children;
	private final List items;
	private final int total;
	private final String label;

	public CountingNode(final List children, final List items, final String label)
	{
		this.children = children;
		this.items = items;
		this.label = label;

		// own items plus the totals of all children
		int total = items.size();
		// Children must be fully built first, since their totals are read here. The lists are kept
		// by reference, so later changes to them do not update total.
		for (Iterator it = children.iterator(); it.hasNext();)
		{
			final CountingNode countingNode = (CountingNode) it.next();
			total += countingNode.total;
		}
		this.total = total;
	}

	public String getLabel()
	{
		return label;
	}

	public List getChildren()
	{
		return Collections.unmodifiableList(children);
	}

	public List getItems()
	{
		return Collections.unmodifiableList(items);
	}

	public long getTotal()
	{
		return total;
	}
}
