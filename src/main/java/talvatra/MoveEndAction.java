/*
 * Binds the End key on a tree panel to moving the selection to the last node under the current
 * node's parent.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class MoveEndAction extends NodeActionHandler {
	public static void install(TreePanel3 treePanel) {
		// End with no modifiers, registered under the action name "moveEnd".
		SwingUtils.bindActionKey(treePanel, new MoveEndAction(treePanel.getSelectionHandler()),
				KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), "moveEnd");
	}

	private MoveEndAction(PaintedSelection selection) {
		super(selection);
	}

	protected void handleTreeNode(SortedTreeNode target, PaintedSelection selection) {
		ValueNode parent = target.getParentItem();
		// A node without a parent item leaves the selection unchanged.
		if (parent == null) return;
		handleValue(parent, selection);
	}

	protected void handleValue(ValueNode valueNode, PaintedSelection selection) {
		SortedTreeNode treeNode = NodeChains.findLast(valueNode);
		// If the chain has no last node, the selection stays as it is.
		if (treeNode == null) return;
		selection.setSelected(treeNode);
	}
}
