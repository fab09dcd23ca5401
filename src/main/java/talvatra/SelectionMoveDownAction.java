/*
 * Binds the unmodified Down arrow key on a TreePanel3 to move the selection. For a ValueNode it
 * selects the node's value; for a tree node it selects the next sibling. When that target is null,
 * the selection is left unchanged.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class SelectionMoveDownAction extends NodeActionHandler {
    public static void install(TreePanel3 panel) {
        SwingUtils.bindActionKey(panel, new SelectionMoveDownAction(panel.getSelectionHandler()), KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "moveDown");
    }

    private SelectionMoveDownAction(PaintedSelection selection) {
        super(selection);
    }

    protected void handleValue(ValueNode node, PaintedSelection selection) {
        SortedTreeNode next = node.getValue();
        if (next != null) selection.setSelected(next);
    }

    protected void handleTreeNode(SortedTreeNode item, PaintedSelection selection) {
        SortedTreeNode next = item.getNextSibling();
        if (next != null) selection.setSelected(next);
    }
}
