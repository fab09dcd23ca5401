package talvatra;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * Left-arrow action for a tree panel. On a value node, it moves the selection to the previous
 * sibling, or to the parent when the node is the first child. On a tree node, it selects the
 * node's getParentItem result, or else the previous node found by NodeChains.
 */
final class MoveLeftAction extends NodeActionHandler {

    public static void install(final TreePanel3 handler) {
        // Binds the action under the key moveLeft to the unmodified left arrow.
        SwingUtils.bindActionKey(handler, new MoveLeftAction(handler.getSelectionHandler()), KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "moveLeft");
    }

    private MoveLeftAction(final PaintedSelection selectionHolder) {
        super(selectionHolder);
    }

    @Override
    protected void handleValue(final ValueNode current, final PaintedSelection selectionHolder) {
        final SortedTreeNode parent = current.getParentNode();

        if (parent != null) {
            final List siblings = parent.getChildren();
            final int currentIndex = siblings.indexOf(current);

            // A node at index 2 selects the sibling at index 1, while a node at index 0 moves the
            // selection up to the parent. A value node with no parent leaves the selection as it
            // is.
            if (currentIndex > 0) {
                selectionHolder.select((ContextHolder2)siblings.get(currentIndex - 1));
            } else {
                selectionHolder.select(parent); // Select parent
            }
        }
    }

    @Override
    protected void handleTreeNode(final SortedTreeNode node, final PaintedSelection selectionHolder) {
        final ValueNode firstChild = node.getParentItem();

        // When getParentItem yields null, the previous node is selected instead; if there is none,
        // the selection stays.
        if (firstChild != null) {
            selectionHolder.select(firstChild);
        } else {
            final SortedTreeNode sibling = NodeChains.findPrevious(node);

            if (sibling != null) {
                selectionHolder.select(sibling);
            }
        }
    }

}
