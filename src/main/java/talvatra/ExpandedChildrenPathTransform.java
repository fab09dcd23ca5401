/*
 * Maps a tree path to the path at an offset from it: 2, plus the child count of its last component
 * when that node is expanded in the menu tree, so an expanded node with 3 children gives 5.
 */
package talvatra;

import javax.swing.tree.TreePath;

class ExpandedChildrenPathTransform extends PathTransform {

	ExpandedChildrenPathTransform(MenuEditorPanel owner1, String path) {
		super(owner1, path);
		this.tree = owner1;
	}

	protected TreePath transform(TreePath path) {
		int step = 2;
		if (MenuEditorPanel.getMenuTree(tree).isExpanded(path)) {
			int count = MenuEditorPanel.getTreeModel(tree).getChildCount(
					path.getLastPathComponent());
			step += count;
		}
		return TreeSelections.getPathAtOffset(path, step, MenuEditorPanel
				.getTree(tree));
	}

	final MenuEditorPanel tree;
}
