/*
 * Orders SortedTreeNode objects by handing their user objects to the wrapped comparator, so node
 * order follows whatever order the delegate defines for those objects.
 */
package talvatra;

import java.util.Comparator;

public final class TreeNodeUserObjectComparator implements Comparator {
    private final Comparator delegate;

    public TreeNodeUserObjectComparator(final Comparator delegate) {
        this.delegate = delegate;
    }

    public int compareByKey(final SortedTreeNode node, final SortedTreeNode other) {
        return this.delegate.compare(node.getUserObject(), other.getUserObject());
    }

    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareByKey((SortedTreeNode)o, (SortedTreeNode)o2);
    }
}
