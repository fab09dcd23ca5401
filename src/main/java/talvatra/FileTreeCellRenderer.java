/*
 * Renders a JTree row as a main label with an icon and a secondary detail label next to it, and
 * paints its own selection background and dashed focus rectangle. For each cell,
 * getTreeCellRendererComponent gets the icon, text, subtitle and tooltip from overridable hooks.
 * It also stores the selection, focus and tree-enabled state in fields, which paint later combines
 * with TreeColors to pick colors. The repaint methods and firePropertyChange do nothing, and
 * isVisible returns false. By default the icon comes from IconProvider4, the text from Named or
 * String.valueOf, and there is no subtitle or tooltip.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.tree.TreeCellRenderer;

public class FileTreeCellRenderer extends JComponent implements TreeCellRenderer {

    /**
     * The three flags below are set per cell in getTreeCellRendererComponent and read by paint, so
     * paint reflects the last cell configured.
     */
    private final TreeColors colors = new TreeColors();
    private final PlainLabel label;
    private final PlainLabel detailLabel;
    private boolean enabled;
    private boolean selected;
    private boolean focused;

    public FileTreeCellRenderer() {
        Font font = UIManager.getFont("Tree.font");

        label = new PlainLabel();
        label.setFont(font);

        detailLabel = new PlainLabel();
        detailLabel.setFont(font);

        // One row with two columns: the main label goes in column 0 and the detail label in column
        // 1.
        FormLayoutBuilder layout = new FormLayoutBuilder(this);
        layout.nextRowIndex();

        layout.nextColumnIndex();
        layout.nextColumnIndex();

        layout.add(label, 0, 0);
        layout.add(detailLabel, 0, 1);

        // Insets of 2 pixels on the left and 1 at the bottom.
        setBorder(new EmptyBorder(0, 2, 1, 0));
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        Icon icon = getCellIcon(value, expanded, selected);
        String text = getCellLabel(value);
        String subtitle = getCellSubtitle(value);
        Color textForeground = colors.getTextForeground();
        String tip = getCellTooltip(value);

        focused = hasFocus;
        this.selected = selected;
        enabled = tree.isEnabled();

        label.setText(text);
        label.setIcon(icon);
        label.setTextColor(colors.getForeground(enabled, hasFocus, selected, textForeground));
        setToolTipText(tip);

        detailLabel.setText(subtitle);
        detailLabel.setTextColor(colors.getLabelForeground(enabled, selected, hasFocus));

        // Only for trees with variable row height (row height 0) and cells that have both icon and
        // text. The measured height is passed to a RowHeightSetter through invokeLater, so it runs
        // after this rendering call returns.
        if (tree.getRowHeight() == 0 && icon != null && text != null) {
            int height = getPreferredSize().height;
            SwingUtilities.invokeLater(new RowHeightSetter(this, tree, height));
        }

        ((StretchGridLayout) getLayout()).invalidateLayout(this);

        return this;
    }

    public void paint(Graphics graphics) {
        // The background fill starts at the label's content width, so the area left of that offset
        // is not filled.
        Color background = colors.getBackground(enabled, focused, selected, null);
        int iconWidth = label.getContentWidth();

        if (background != null) {
            graphics.setColor(background);
            graphics.fillRect(iconWidth, 0, getWidth() - 1 - iconWidth, getHeight());
        }

        if (focused && enabled) {
            // The focus rectangle starts at x=0 when TreeColors says the focus covers the icon,
            // otherwise at the label's content width.
            int x = colors.isDrawsFocusIcon() ? 0 : iconWidth;

            Color borderColor = colors.getSelectionBorderColor();
            if (borderColor != null) {
                graphics.setColor(borderColor);
                BasicGraphicsUtils.drawDashedRect(graphics, x, 0, getWidth() - 1 - x, getHeight());
            }
        }

        // Children are painted after the background and focus rectangle, so the labels appear on
        // top of them.
        super.paint(graphics);
    }

    public Dimension getPreferredSize() {
        Dimension preferredSize = super.getPreferredSize();
        // Adds 3 pixels to the layout's preferred width.
        if (preferredSize != null)
            preferredSize.width += 3;
        return preferredSize;
    }

    public final void repaint(long tm, int x, int y, int width, int height) {
        // intentionally does nothing
    }

    public final void repaint(Rectangle r) {
        // intentionally does nothing
    }

    protected final void firePropertyChange(String propName, Object oldValue, Object newValue) {
        // intentionally does nothing
    }

    /**
     * Always reports not visible, whatever the tree does with the returned component.
     */
    public boolean isVisible() {
        return false;
    }

    /**
     * Joins the trimmed label and detail texts with one space. The outer trim drops that space
     * when the detail text trims to empty.
     */
    public final String getPlainText() {
        return (Formatter2.trimToEmpty(label.getText()) + " " + Formatter2.trimToEmpty(detailLabel.getText())).trim();
    }

    /**
     * The expanded and selected flags are ignored here and are there for subclasses.
     */
    protected Icon getCellIcon(Object obj, boolean expanded, boolean selected) {
        return obj instanceof IconProvider4 ? ((IconProvider4) obj).getIcon() : null;
    }

    protected String getCellLabel(Object obj) {
        return obj instanceof Named ? ((Named)obj).getName() : String.valueOf(obj);
    }

    protected String getCellSubtitle(Object obj) {
        return null;
    }

    protected String getCellTooltip(Object obj) {
        return null;
    }

}
