/*
 * Tree cell renderer that reuses one component for every cell. For each cell it takes icon, text,
 * color and tooltip from overridable hooks, stores the selection, focus and tree-enabled state,
 * and sets the foreground from TreeColors. paint then uses the stored state to fill the background
 * and, for a focused cell in an enabled tree, draw a dashed border, before the base paints text
 * and icon. The public setForeground and setBackground do nothing, so the foreground is set only
 * through super.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.tree.TreeCellRenderer;

/**
 * Default tree node renderer.
 */
public class TreeNodeRenderer extends IconTextItem implements TreeCellRenderer {
    private final TreeColors colors;
    private boolean treeEnabled;
    private boolean selected;
    private boolean focused;

    public TreeNodeRenderer() {
        this.colors = new TreeColors();
        // The font comes from the look and feel's Tree.font, and the component is transparent, so
        // only paint fills the cell background.
        setFont(UIManager.getFont("Tree.font"));
        setHorizontalAlignment(SwingConstants.LEFT);
        setOpaque(false);
        setBorder(new EmptyBorder(0, 2, 1, 0));
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        final Icon icon = getNodeIcon(value, expanded, isSelected);
        final String s = getNodeText(value);
        final Color color = getNodeColor(value);
        final String s1 = getNodeTooltip(value);
        focused = hasFocus;
        selected = isSelected;
        treeEnabled = tree.isEnabled();
        setText(s);
        setIcon(icon);
        setToolTipText(s1);
        // super.setForeground is needed because this class's own setForeground does nothing.
        super.setForeground(colors.getForeground(treeEnabled, hasFocus, isSelected, color));
        if (!tree.isEnabled()) {
            AbstractTableCellRenderer.applyHtmlStyle(this);
        }
        return this;
    }

    public final boolean isEnabled() {
        return super.isEnabled();
    }

    public final void setEnabled(boolean b) {
        super.setEnabled(b);
    }

    public final void setForeground(Color color) {
    }

    public final void setBackground(Color color) {
    }

    public void paint(Graphics graphics) {
        // The node color passed is null; a null background leaves the cell unfilled.
        final Color color = colors.getBackground(treeEnabled, focused, selected, null);
        // Filling starts past the icon, e.g. a 16-pixel icon with gap 4 gives indent 16 + 3 = 19.
        int indent = getIconTextWidth();
        if (color != null) {
            graphics.setColor(color);
            graphics.fillRect(indent, 0, getWidth() - 1 - indent, getHeight());
        }
        if (focused && treeEnabled) {
            if (colors.isDrawsFocusIcon()) {
                // When TreeColors draws the focus icon, the border starts at 0 and encloses the
                // icon as well.
                indent = 0;
            }
            final Color color1 = colors.getSelectionBorderColor();
            if (color1 != null) {
                graphics.setColor(color1);
                BasicGraphicsUtils.drawDashedRect(graphics, indent, 0, getWidth() - 1 - indent, getHeight());
            }
        }
        super.paint(graphics);
    }

    public Dimension getPreferredSize() {
        Dimension preferredSize = super.getPreferredSize();
        if (preferredSize != null) {
            // Adds three pixels of width; a null size from the base is returned unchanged.
            preferredSize.width += 3;
        }
        return preferredSize;
    }

    protected Icon getNodeIcon(Object o, boolean expanded, boolean isSelected) {
        if (o instanceof IconProvider4) {
            return ((IconProvider4)o).getIcon();
        }
        return null;
    }

    protected String getNodeText(Object o) {
        if (o instanceof Named) {
            return ((Named)o).getName();
        }
        // Nodes that are not Named use String.valueOf, so a null node renders as "null".
        return String.valueOf(o);
    }

    protected Color getNodeColor(Object o) {
        return colors.getTextForeground();
    }

    protected String getNodeTooltip(Object o) {
        return null;
    }

    private int getIconTextWidth() {
        Icon icon = getIcon();
        if (icon != null && getText() != null) {
            // The gap counts only when both icon and text exist, and gap minus one is floored at
            // 0, e.g. gap 0 adds nothing.
            return icon.getIconWidth() + Math.max(0, getIconTextGap() - 1);
        }
        return 0;
    }
}
