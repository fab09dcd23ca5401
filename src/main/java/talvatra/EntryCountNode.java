/*
 * A tree node with no icon whose title is the node name followed by its event count.
 */
package talvatra;

import javax.swing.Icon;

final class EntryCountNode extends RevisionTreeNode {

    public EntryCountNode(HistoryNode node) {
        super(node);
    }

    public Icon getIcon() {
        return null;
    }

    public String getTitle() {
        int entries = getStart().getEventCount();
        String valueString;
        // E.g. a count of 1 gives "name (1 entry)", and 0 or 3 give "name (0 entries)" or "name (3
        // entries)".
        if (entries == 1) {
            valueString = entries + " entry";
        } else {
            valueString = entries + " entries";
        }
        return getStart().getNode().getName() + " (" + valueString + ")";
    }
}
