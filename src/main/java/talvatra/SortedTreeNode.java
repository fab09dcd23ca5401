/*
 * Tree node that holds a user object, a parent item and a sorted child list. Each addChild appends
 * the child and then re-sorts the whole list with the given comparator wrapped in a
 * ComparatorAdapter. Children are exposed only as an unmodifiable view. All three navigation
 * methods return the superclass's getValue().
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortedTreeNode extends ContextHolder2 {
	private final List children;

	private final Object userObject;

	private ValueNode parentItem;

	public SortedTreeNode(final Object userObject) {
		children = new ArrayList();
		this.userObject = userObject;
	}

	/**
	 * A null user object makes this throw NullPointerException.
	 */
	public String toString() {
		return userObject.toString();
	}

	public Object getUserObject() {
		return userObject;
	}

	public List getChildren() {
		return Collections.unmodifiableList(children);
	}

	public void addChild(final ValueNode item, final Comparator comparator) {
		children.add(item);
		// The whole list is re-sorted on every add, always by the comparator of the latest call.
		Collections.sort(children, new ComparatorAdapter(comparator));
	}

	public ValueNode getParentItem() {
		return parentItem;
	}

	public void setParentItem(final ValueNode parentItem) {
		this.parentItem = parentItem;
	}

	// The forms first-commit callers use (NodeChains, MoveRightAction).
	public final SortedTreeNode getNextNode() {
		return getValue();
	}

	public final SortedTreeNode getParent() {
		return getValue();
	}

	public final SortedTreeNode getNextSibling() {
		return getValue();
	}
}
