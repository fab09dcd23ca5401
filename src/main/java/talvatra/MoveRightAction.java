/*
 * Binds the unmodified right-arrow key on a tree panel to an action that moves the selection
 * forward among value nodes and tree nodes.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

final class MoveRightAction extends NodeActionHandler {

  public static void bind(TreePanel3 component) {
    MoveRightAction action = new MoveRightAction(component.getSelectionHandler());
    SwingUtils.bindActionKey(component, action, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "moveRight");
  }
  
  private MoveRightAction(PaintedSelection selection) {
    super(selection);
  }

  /**
   * With siblings [a, b, c] under one parent, b moves to c; c is the last sibling, so the
   * selection falls back to node.getValue() when that is non-null.
   */
  protected void handleValue(ValueNode node, PaintedSelection selection) {
    SortedTreeNode parent = node.getParentNode();
    if (parent != null) {
      List list = parent.getChildren();
      int i = list.indexOf(node);
      if (i < list.size() - 1) {
        selection.setSelected((ContextHolder2) list.get(i + 1));
        return;
      }
    }
    SortedTreeNode owner = node.getValue();
    if (owner != null) {
      selection.setSelected(owner);
    }
  }

  /**
   * Climbs from the node itself through its parents until one has children, then selects that
   * node's first child. If no node on the chain has children, the parent is selected, or the node
   * itself when it has no parent.
   */
  protected void handleTreeNode(SortedTreeNode node, PaintedSelection selection) {
    Guard.requireNonNull(node);
    SortedTreeNode current = node;
    for (;;) {
      if (current == null || !current.getChildren().isEmpty()) {
        // stop at the first node up the hierarchy that has children
        break;
      }
      current = current.getParent();
    }
    if (current != null) {
      selection.setSelected((ContextHolder2) current.getChildren().iterator().next());
    } else {
      if (node != null && node.getParent() != null) {
        // no node with children found, use parent
        selection.setSelected(node.getParent());
      } else {
        selection.setSelected(node);
      }
    }
  }

}
