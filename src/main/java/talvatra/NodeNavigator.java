/*
 * Finds the sibling directly after or directly before a line in its parent, and returns null at
 * the last or first position.
 */
package talvatra;

/**
 * Navigation between sibling nodes of a parent node.
 */
public final class NodeNavigator {

  public static TextBlockLine nextNode(TextBlockLine node, TextBlockRoot parent) {
    int index = parent.indexOfChild(node);
    // For example, with three children the node at index 2 has no next node, and the node at index
    // 0 yields child 1.
    if (index == parent.getChildCount() - 1) {
      return null;
    } else {
      return parent.getChild(index + 1);
    }
  }

  public static TextBlockLine previousNode(TextBlockLine node, TextBlockRoot parent) {
    int index = parent.indexOfChild(node);
    if (index == 0) {
      return null;
    } else {
      return parent.getChild(index - 1);
    }
  }
}
