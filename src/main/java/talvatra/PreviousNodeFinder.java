/*
 * Finds the item before the current selection: the entry preceding the earliest selected item in
 * the sorted list, else the single selected item, else the last child of the nearest accepted node
 * before the given one.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

public final class PreviousNodeFinder extends SelectionDependentState {

    public PreviousNodeFinder(final TextSelectionSync selectionSync, final Startable startable) {
        super(selectionSync, startable);
    }

    protected ObjectPair computeResult(final Object nodeId, final NodeGroup selectionSnapshot, final List nodeIds, final List sortedProvider, final DocumentCache childProvider) {
        // With items selected, the earliest by sorted position wins; example: selections at 4 and
        // 2 give 2, and the result is the item at 1. At position 0 nothing precedes it, so the
        // search falls through to the node list.
        if (!selectionSnapshot.getSelectedItems().isEmpty()) {
            int minIndex = Integer.MAX_VALUE;
            for (final Iterator it = selectionSnapshot.getSelectedItems().iterator(); it.hasNext();) {
                final ConflictPair itemId = (ConflictPair) it.next();
                final int itemIndex = sortedProvider.indexOf(itemId);
                Guard.checkCondition(itemIndex >= 0);
                minIndex = Math.min(minIndex, itemIndex);
            }
            if (minIndex > 0) {
                final ConflictPair previousItem = (ConflictPair) sortedProvider.get(minIndex - 1);
                return new ObjectPair(nodeId, previousItem);
            }
        } else if (selectionSnapshot.getSingleItem() != null) {
            return new ObjectPair(nodeId, selectionSnapshot.getSingleItem());
        }

        // If nodeId is absent, indexOf gives -1, the loop is skipped and null is returned; nodes
        // rejected by isAccepted are stepped over, and an accepted node with no children yields
        // that node with a null item.
        int index = nodeIds.indexOf(nodeId);
        while (index > 0) {
            Guard.checkCondition(index >= 0);
            final Object previousNode = nodeIds.get(index - 1);
            if (!isAccepted(previousNode)) {
                index--;
                continue;
            }
            final List children = childProvider.getChanges(previousNode);
            if (children.isEmpty()) {
                return new ObjectPair(previousNode, null);
            }
            final ConflictPair previousNodeItem = (ConflictPair) children.get(children.size() - 1);
            return new ObjectPair(previousNode, previousNodeItem);
        }

        return null;
    }

}
