/*
 * Gathers objects from a tree, walking depth-first from a root.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class TreeWalker {
	/**
	 * Collects the filtered items of each visited node, not the nodes themselves. The pending list
	 * works as a stack: children from listProvider are inserted at its front, so each subtree is
	 * finished before the next sibling. For example, root R with children A and B, where A has
	 * child C, is visited in the order R, A, C, B. With recurse false, only the root's items are
	 * collected. A null root gives the shared immutable empty list.
	 */
	public static List collectTree(Object root, ObjectFilter filter, boolean recurse,
																 ItemProvider2 itemProvider, ObjectListProvider listProvider) {
		if (root == null) return Collections.EMPTY_LIST;

		ArrayList result = new ArrayList(2000);
		List pending = new LinkedList();
		pending.add(root);

		while (pending.size() > 0) {
			Object current = pending.remove(0);

			for (Object child : itemProvider.getItems(current))
				addIfAccepted(child, filter, result);

			if (recurse) pending.addAll(0, listProvider.listFor(current));
		}

		return result;
	}

	private static void addIfAccepted(Object node, ObjectFilter filter, List result) {
		// A null filter accepts every node.
		if ((filter != null) && !filter.accepts(node)) return;
		result.add(node);
	}
}
