/*
 * Supplies the icon and text for IconNode tree nodes by reading the node's own icon and title.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Renders {@link IconNode}s with their icon and title.
 */
public final class ResourceCellRenderer extends TreeNodeRenderer {
    protected Icon getNodeIcon(Object node, boolean selected, boolean hasFocus) {
        if (node instanceof IconNode) {
            IconNode iconizedTreeNode = (IconNode) node;
            return iconizedTreeNode.getIcon();
        }
        else {
            // Any node that is not an IconNode gets null for both icon and text, and
            // TreeNodeRenderer decides how that is shown.
            return null;
        }
    }

    protected String getNodeText(Object node) {
        if (node instanceof IconNode) {
            IconNode iconizedTreeNode = (IconNode) node;
            return iconizedTreeNode.getTitle();
        }
        else {
            return null;
        }
    }
}
