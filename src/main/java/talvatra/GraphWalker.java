package talvatra;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <summary>The class <c>GraphWalker</c> makes it possible to walk abstract tree-like
 * structures and performs a callback for each of these nodes.</summary>
 */
public final class GraphWalker {
	/**
	 * Non-null by the constructor guard; the walk always begins here.
	 */
	private final Object root;
	private final ObjectListProvider childSource;
	private final ItemProvider2 linkSource;

	/**
	 * <summary>Constructs the <c>GraphWalker</c> with the specified root node.</summary>
	 * <param name="root">the root of the graph which gets walked</param>
	 * <param name="childSource">the child source which gets used for listing child nodes</param>
	 * <param name="linkSource">the link source which gets used for listing links</param>
	 */
	public GraphWalker(final Object root, final ObjectListProvider childSource,
			final ItemProvider2 linkSource) {
		this.childSource = childSource;
		this.linkSource = linkSource;
		this.root = Guard.requireNonNull(root);
	}

	/**
	 * <summary>Walks all nodes reachable through links and calls the visitor for the
	 * children of each of them, as returned from the <c>ChildSource</c>.</summary>
	 * <param name="visitor">the visitor to call for each child node</param>
	 */
	public void walkChildren(final ValueListener visitor) {
		// The consumer receives each reached node, and the visitor sees the children of those
		// nodes, not the nodes themselves.
		walkAll(new ForwardingConsumer(this, visitor));
	}

	/**
	 * <summary>Performs a walk over all nodes which can be reached from the root by
	 * following the links of the <c>LinkSource</c>.</summary>
	 * <param name="consumer">the consumer to call for each node</param>
	 */
	public void walkAll(final ValueListener consumer) {
		// FIFO queue, so nodes are consumed breadth-first in link order.
		final List queue = new LinkedList();
		queue.add(root);

		// No visited set is kept: a node reachable by two links is consumed twice, and a cycle of
		// links never ends.
		while (queue.size() > 0) {
			final Object current = queue.remove(0);
			// The consumer runs before the node's links are enqueued.
			consumer.accept(current);
			enqueueChildren(current, queue);
		}
	}

	private void visitChildren(final Object parent, final ValueListener visitor) {
		for (Iterator it = childSource.listFor(parent).iterator(); it.hasNext();) {
			final Object current = it.next();
			visitor.accept(current);
		}
	}

	private void enqueueChildren(final Object current, final List queue) {
		for (Iterator it = linkSource.getItems(current).iterator(); it.hasNext();) {
			final Object node = it.next();
			queue.add(node);
		}
	}

	/**
	 * Static bridge so helper classes such as the forwarding consumer can call the private method.
	 */
	static void visitChildren(final GraphWalker walker, final Object parent,
			final ValueListener visitor) {
		walker.visitChildren(parent, visitor);
	}

	static void visitChildrenOf(final GraphWalker walker, final Object parent,
			final ValueListener visitor) {
		visitChildren(walker, parent, visitor);
	}

}
