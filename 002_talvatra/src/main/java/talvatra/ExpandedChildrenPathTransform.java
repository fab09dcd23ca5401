package talvatra;

import javax.swing.tree.TreePath;

class ExpandedChildrenPathTransform extends PathTransform {

	ExpandedChildrenPathTransform(TreeHolder owner1, String path) {
		super(owner1, path);
		this.tree = owner1;
	}

	/**
	 * The step skips past the visible children when the node is expanded; a collapsed node uses
	 * the base step of 2.
	 */
	protected TreePath transform(TreePath path) {
		int step = 2;
		if (TreeHolder.getTree(tree).isExpanded(path)) {
			int count = TreeHolder.getModel(tree).getChildCount(
					path.getLastPathComponent());
			step += count;
		}
		return TreeSelections.getPathAtOffset(path, step, TreeHolder
				.getTree(tree));
	}

	final TreeHolder tree;
}
