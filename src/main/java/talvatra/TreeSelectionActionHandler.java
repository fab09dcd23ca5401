/*
 * Enables an action from the menu editor tree's selection and, when it is performed, passes the
 * selected paths to MenuEditorPanel.moveItems for the owning panel.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreePath;

class TreeSelectionActionHandler extends AbstractChangeHandler {

	/**
	 * Removal is off for an empty selection or when the placeholder default node is selected.
	 */
	protected boolean isRemovable(TreeSelectionTracker target) {
		List selectedSourceNodes = target.getSelectedPaths();
		if (selectedSourceNodes.isEmpty())
			return false;
		Iterator iterator = selectedSourceNodes.iterator();
		// The loop compares each path's last component by identity, so any selected path that ends
		// at the shared default node disables the action.
		do {
			if (!iterator.hasNext())
				break;
			TreePath path = (TreePath) iterator.next();
			if (path.getLastPathComponent() == PathSource.DEFAULT_INSTANCE)
				return false;
		} while (true);
		return true;
	}

	protected void removeSelected(TreeSelectionTracker target) {
		List selectedNodes = target.getSelectedPaths();
		// moveItems receives the tree paths themselves, not their node objects.
		MenuEditorPanel.moveItems(tree, selectedNodes);
	}

	protected void perform(ChangeBase target) {
		removeSelected((TreeSelectionTracker) target);
	}

	protected boolean isEnabledFor(ChangeBase target) {
		return isRemovable((TreeSelectionTracker) target);
	}

	TreeSelectionActionHandler(MenuEditorPanel owner1, TreeSelectionTracker settings) {
		super(settings);
		this.tree = owner1;
	}

	final MenuEditorPanel tree;
}
