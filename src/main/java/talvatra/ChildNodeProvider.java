/*
 * Lists the visible child directories of a tree node by filtering the children that a
 * ChildProvider cache reports.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChildNodeProvider implements ObjectListProvider {
	private final ChildProvider cache = new ChildProvider();

	public List listFor(Object node) {
		// The node must be a Fetcher; any other object fails the cast.
		return this.getChildren((Fetcher) node);
	}

	public List getChildren(Fetcher node) {
		// The cached list is copied into a new ArrayList, so removing hidden entries changes only
		// the copy.
		final List children = new ArrayList(this.cache.getChildren(node));
		for (Iterator i=children.iterator(); i.hasNext(); ) {
			final Fetcher child = (Fetcher) i.next();
			if (!this.isVisibleChild(child)) {
				i.remove();
			}
		}
		return children;
	}

	/**
	 * A child is visible only if it is a directory and its state is versioned and neither REMOVED
	 * nor MISSING; files are always hidden.
	 */
	private boolean isVisibleChild(Fetcher child) {
		final NodeState state = child.getState();
		if (!child.getKind().isDirectory()) {
			return false;
		}
		return state.isVersioned() && state != NodeState.REMOVED && state != NodeState.MISSING;
	}
}
