package talvatra;

import javax.swing.tree.TreePath;

/**
 * Action of the menu editor that moves the selected node to the row the subclass finds; it is
 * enabled while there is such a row.
 */
abstract class PathTransform extends AbstractChangeHandler {
	private final MenuEditorPanel owner;

	/**
	 * Returns the row before which the node at the given path goes, or null when it can't move.
	 */
	protected abstract TreePath transform(TreePath path);

	protected PathTransform(MenuEditorPanel owner, String name) {
		super(MenuEditorPanel.getMenuTable(owner));
		this.owner = owner;
		setName(name);
		MenuEditorPanel.getMenuTable(owner).runCommand(this);
	}

	protected boolean isEnabledFor(ChangeBase change) {
		TreePath path = MenuEditorPanel.getMenuTree(owner).getSelectionPath();
		return path != null && path.getPathCount() > 1 && transform(path) != null;
	}

	protected void perform(ChangeBase change) {
		AutoscrollTree tree = MenuEditorPanel.getMenuTree(owner);
		TreePath path = tree.getSelectionPath();
		TreePath target = path != null ? transform(path) : null;
		if (target != null) {
			MenuEditorPanel.getTreeModel(owner).moveNode(path, target, -1, tree);
		}
	}
}
