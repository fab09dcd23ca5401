package talvatra;

import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Drag-and-drop callbacks over tree paths; canDrop reports whether dropTarget accepts a drop.
 */
public interface TreeTransferHandler {
	boolean canDrop(TreePath dropTarget);

	void drop(TreePath dragSource, List values, TreePath dropTarget, int toIndex);
}
