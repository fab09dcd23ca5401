/*
 * Helpers for a singly linked list of child nodes, reached from a parent's first node and followed
 * through each node's next link.
 */
package talvatra;

public final class NodeChains {
    public static SortedTreeNode findPrevious(SortedTreeNode node) {
        ValueNode parent = node.getParentItem();
        if (parent == null)
            return null;
        // Linear walk from the first child; the result is null when node has no parent, is the
        // first child, or is not in the list.
        SortedTreeNode candidate = parent.getFirstNode();
        while (candidate != null) {
            if (candidate.getNextNode() == node)
                break;
            candidate = candidate.getNextNode();
        }
        return candidate;
    }

    public static SortedTreeNode findLast(ValueNode holder) {
        SortedTreeNode node = holder.getFirstNode();
        while (node != null) {
            if (node.getNextNode() == null)
                break;
            node = node.getNextNode();
        }
        return node;
    }

    public static void appendNode(ValueNode parent, SortedTreeNode node) {
        SortedTreeNode last = findLast(parent);
        node.setParentItem(parent);
        // An empty list links node through the parent, otherwise through the last sibling.
        if (last == null) {
            parent.setValue(node);
        } else {
            last.setValue(node);
        }
    }
}
