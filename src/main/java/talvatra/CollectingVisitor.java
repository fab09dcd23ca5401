/*
 * Visitor that appends each node it is handed to the list given at construction, in visit order.
 */
package talvatra;

import java.util.List;

class CollectingVisitor implements TreeNodeVisitor {
    final List items;
    final SortedTreeList owner;

    CollectingVisitor(SortedTreeList owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    public void accept(AbstractTreeNode2 value) {
        items.add(value);
    }
}
