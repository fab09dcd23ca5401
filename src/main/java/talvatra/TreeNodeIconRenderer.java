/*
 * Chooses the icon shown at the start of a tree row from the row's expandability and depth.
 */
package talvatra;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

public class TreeNodeIconRenderer implements TreeStateIconProvider {
    public TreeNodeIconRenderer(TreeTableModel treeModel, Icon fallbackIcon) {
        this.treeModel = treeModel;
        this.fallbackIcon = fallbackIcon;
    }

    public Icon getIcon(Object node, boolean expandable, boolean expanded) {
        int level = treeModel.getDepth(node);

        // Expandable nodes get the look-and-feel expanded or collapsed icon. Leaves at depth 0, or
        // any leaf when no fallback was given, get a blank icon of the same size.
        if (expandable) {
            return expanded ? expandedIcon : collapsedIcon;
        } else if (level == 0 || fallbackIcon == null) {
            return blankIcon;
        } else {
            return fallbackIcon;
        }
    }

    public int getIconWidth() {
        // The width is read from the collapsed icon, whose size the blank icon also copies.
        return collapsedIcon.getIconWidth();
    }

    private final TreeTableModel treeModel;
    private final Icon fallbackIcon;

    private static final Icon collapsedIcon = (Icon)UIManager.getDefaults().get("Tree.collapsedIcon");
    private static final Icon expandedIcon = (Icon)UIManager.getDefaults().get("Tree.expandedIcon");
    /**
     * A transparent image built at class load, so Tree.collapsedIcon must already be in the
     * UIManager defaults or this line throws NullPointerException.
     */
    private static final Icon blankIcon = new ImageIcon(new BufferedImage(collapsedIcon.getIconWidth(), collapsedIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB));
}
