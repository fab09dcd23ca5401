package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Copies the entries of a history tree into a revision tree, one target child per source child.
 */
final class TreeFlattener {
	private final StatusTreeNode root;

	public TreeFlattener(StatusTreeNode root) {
		super();
		this.root = root;
	}

	public void flatten() {
		// The display root is locked before the history root, and any other code taking both locks
		// must use the same order.
		synchronized (this.root) {
			synchronized (this.root.getHistoryRoot()) {
				flattenInto(this.root, this.root.getHistoryRoot());
			}
		}
	}

	private static void flattenInto(RevisionTreeNode targetRoot, HistoryNode sourceRoot) {
		final List sourceChildren = sourceRoot.getChildren();
		// A source with no events and a single childless end node is collapsed. The target records
		// that node as its end and takes both nodes' pending entries, with no recursion.
		if (sourceRoot.getEventCount() == 0 && sourceChildren.size() == 1) {
			final HistoryNode singleChild = (HistoryNode) sourceChildren.get(0);
			final List singleChildren = singleChild.getChildren();
			if (singleChildren.size() == 0 && singleChild.getNode().isEnd()) {
				targetRoot.setEnd(singleChild);

				addChildren(sourceRoot, targetRoot);
				addChildren(singleChild, targetRoot);
				return;
			}
		}

		// Add entries with "previous" end node
		final HistoryNode previous = targetRoot.getEnd();
		// A target that earlier recorded an end node has its descriptor children rebuilt under
		// that end node, in reverse order, and its end is then cleared. Children that are not
		// descriptors are dropped by the clear.
		if (previous != null) {
			final List targetChildren = new ArrayList(targetRoot.getChildList());
			Collections.reverse(targetChildren);
			targetRoot.clearChildren();
			for (Iterator i=targetChildren.iterator(); i.hasNext(); ) {
				final EventTreeNode entry = (EventTreeNode) i.next();
				if (!(entry instanceof TreeNodeDescriptor)) {
					continue;
				}

				final NamedInfo wi = ((TreeNodeDescriptor) entry).getNode();
				targetRoot.getOrAddChild(previous).addEntry(wi);
			}
			targetRoot.setEnd(null);
		}

		// Children are flattened before the source's own pending entries are added to the target.
		for (Iterator i=sourceChildren.iterator(); i.hasNext(); ) {
			final HistoryNode sourceChild = (HistoryNode) i.next();
			flattenInto(targetRoot.getOrAddChild(sourceChild), sourceChild);
		}

		addChildren(sourceRoot, targetRoot);
	}

	private static void addChildren(HistoryNode sourceRoot, RevisionTreeNode targetRoot) {
		// Copies each pending entry of the source node onto the target node.
		final List pendingEntries = sourceRoot.drainPending();
		for (Iterator c=pendingEntries.iterator(); c.hasNext(); ) {
			final NamedInfo wi = ((NamedInfo) c.next());
			targetRoot.addEntry(wi);
		}
	}
}
