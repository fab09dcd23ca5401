/*
 * Breadth-first iterator over a tree of TreeNodeBase nodes. The pending list works as a queue: the
 * first node is taken, and its children are appended at the end. The root is returned first, then
 * its children, then its grandchildren. The iterator does not support remove.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TreeIterator implements Iterator {
    private final List pending = new ArrayList();

    public TreeIterator(TreeNodeBase root) {
        Guard.requireNonNull(root);

        pending.add(root);
    }

    public boolean hasNext() {
        return pending.size() > 0;
    }

    public TreeNodeBase nextNode() {
        // remove(0) on an ArrayList shifts all the remaining entries, so each step costs time
        // proportional to the queue length.
        TreeNodeBase next = (TreeNodeBase) pending.remove(0);
        pending.addAll(next.getChildren());

        return next;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public Object next() {
        return nextNode();
    }
}
