package talvatra;

import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Drag-and-drop callbacks over tree paths; isEndSlot reports whether dropTarget is the trailing
 * end slot, onto or after which nothing is dropped.
 */
public interface TreeTransferHandler {
	boolean isEndSlot(TreePath dropTarget);

	void drop(TreePath dragSource, List values, TreePath dropTarget, int toIndex);
}
