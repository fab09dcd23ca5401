package talvatra;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Colors of tree cells from the look and feel: selected cells of a tree without focus use the
 * "nofocus" colors where the look and feel has them.
 */
public final class TreeColors {

    public Color getTextForeground() {
        return UIManager.getColor("Tree.textForeground");
    }

    public Color getForeground(boolean enabled, boolean focused, boolean selected, Color foreground) {
        if (!enabled) {
            return UIManager.getColor("Label.disabledForeground");
        }
        if (selected) {
            Color color = focused ? null : UIManager.getColor("Tree.nofocusForeground");
            return color != null ? color : UIManager.getColor("Tree.selectionForeground");
        }
        return foreground != null ? foreground : getTextForeground();
    }

    /**
     * Color of the secondary text of a cell, dimmed unless the cell is selected in a focused tree.
     */
    public Color getLabelForeground(boolean enabled, boolean selected, boolean focused) {
        if (enabled && selected && focused) {
            return UIManager.getColor("Tree.selectionForeground");
        }
        return UIManager.getColor("Label.disabledForeground");
    }

    public Color getBackground(boolean enabled, boolean focused, boolean selected, Color background) {
        if (!selected) {
            return background;
        }
        Color color = focused && enabled ? null : UIManager.getColor("Tree.nofocusBackground");
        return color != null ? color : UIManager.getColor("Tree.selectionBackground");
    }

    public boolean isDrawsFocusIcon() {
        return UIManager.getBoolean("Tree.drawsFocusBorderAroundIcon");
    }

    public Color getSelectionBorderColor() {
        return UIManager.getColor("Tree.selectionBorderColor");
    }
}
