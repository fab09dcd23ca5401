/*
 * Supplies a path transform for the menu editor tree that maps a path to the one TreeSelections
 * reports as preceding it.
 */
package talvatra;

import javax.swing.tree.TreePath;

class ParentTreePathTransform extends PathTransform {

	ParentTreePathTransform(MenuEditorPanel owner1, String path) {
		super(owner1, path);
		this.tree = owner1;
	}

	/**
	 * Moves the selection to the previous visible row.
	 */
	protected TreePath transform(TreePath path) {
		return TreeSelections.getPreviousPath(path, MenuEditorPanel
				.getTree(tree));
	}

	final MenuEditorPanel tree;
}
