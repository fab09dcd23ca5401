package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class MoveUpAction extends NodeActionHandler {
    /**
     * Binds the plain Up key under the action name moveUp.
     */
    public static void install(TreePanel3 panel) {
        SwingUtils.bindActionKey(panel, new MoveUpAction(panel.getSelectionHandler()), KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "moveUp");
    }

    private MoveUpAction(PaintedSelection selection) {
        super(selection);
    }

    /**
     * Selects the node that holds the item. Without one, the selection stays where it is.
     */
    protected void handleValue(ValueNode node, PaintedSelection selection) {
        SortedTreeNode previous = node.getParentNode();
        if (previous != null) selection.setSelected(previous);
    }

    /**
     * Selects the previous sibling only. At the first sibling nothing changes.
     */
    protected void handleTreeNode(SortedTreeNode item, PaintedSelection selection) {
        SortedTreeNode previous = NodeChains.findPrevious(item);
        if (previous != null) selection.setSelected(previous);
    }
}
