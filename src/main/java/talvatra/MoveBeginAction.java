package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class MoveBeginAction extends NodeActionHandler {
	public static void install(TreePanel3 treePanel) {
		SwingUtils.bindActionKey(treePanel, new MoveBeginAction(treePanel.getSelectionHandler()),
				KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), "moveBegin");
	}

	private MoveBeginAction(PaintedSelection selection) {
		super(selection);
	}

	/**
	 * Home selects the first node under the target's parent, i.e. its first sibling. Nothing happens
	 * without a parent.
	 */
	protected void handleTreeNode(SortedTreeNode target, PaintedSelection selection) {
		ValueNode parent = target.getParentItem();
		if (parent == null) return;
		handleValue(parent, selection);
	}

	protected void handleValue(ValueNode valueNode, PaintedSelection selection) {
		SortedTreeNode treeNode = valueNode.getValue();
		if (treeNode == null) return;
		selection.setSelected(treeNode);
	}
}
