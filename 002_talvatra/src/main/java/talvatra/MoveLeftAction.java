package talvatra;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * Left-arrow navigation: moves to the previous sibling, or to the parent from the first child.
 */
final class MoveLeftAction extends NodeMoveAction {

    public static void install(final CommandOperation handler) {
        KeyBindings.bind(handler, new MoveLeftAction(handler.getSelection()), KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "moveLeft");
    }

    private MoveLeftAction(final NodeSelection selectionHolder) {
        super(selectionHolder);
    }

    @Override
    protected void moveToPrevious(final ItemNode current, final NodeSelection selectionHolder) {
        final GroupNode parent = current.getGroup();

        if (parent != null) {
            final List siblings = parent.getChildren();
            final int currentIndex = siblings.indexOf(current);

            // At index 0, or when the node is not among the children (-1), the parent is selected.
            if (currentIndex > 0) {
                selectionHolder.select((ContextHolder2)siblings.get(currentIndex - 1));
            } else {
                selectionHolder.select(parent); // Select parent
            }
        }
    }

    @Override
    protected void moveToFirstChild(final GroupNode node, final NodeSelection selectionHolder) {
        // Uses the group's parent item; when there is none, falls back to a neighbouring group,
        // and if that is also missing the selection stays as it is.
        final ItemNode firstChild = node.getParentItem();

        if (firstChild != null) {
            selectionHolder.select(firstChild);
        } else {
            final GroupNode sibling = NodeUtils.findNeighbor(node);

            if (sibling != null) {
                selectionHolder.select(sibling);
            }
        }
    }

}
