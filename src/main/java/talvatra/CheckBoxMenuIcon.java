package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * Check mark of a selected check box menu item, 10x10 like MenuCheckIcon; marked UIResource so a
 * look-and-feel switch may replace it.
 */
final class CheckBoxMenuIcon implements Icon, UIResource {
    private static final Icon INSTANCE = new CheckBoxMenuIcon();

    public static Icon getInstance() {
        return INSTANCE;
    }

    /**
     * The menu item's text colour for its state, so the mark reads like the text beside it.
     */
    public static Color colorFor(boolean enabled, boolean focused) {
        if (!enabled) {
            return UIManager.getColor("MenuItem.disabledForeground");
        }
        return UIManager.getColor(focused ? "MenuItem.selectionForeground" : "MenuItem.foreground");
    }

    private CheckBoxMenuIcon() {
    }

    /**
     * The component must be a JMenuItem, or the cast fails. Unselected items show nothing.
     */
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        ButtonModel model = ((JMenuItem) component).getModel();
        if (!model.isSelected()) {
            return;
        }
        Graphics2D graphics2d = (Graphics2D) graphics.create();
        try {
            graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics2d.setColor(colorFor(model.isEnabled(), model.isArmed()));
            graphics2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            graphics2d.translate(x, y);
            graphics2d.drawPolyline(new int[] {1, 4, 9}, new int[] {5, 8, 1}, 3);
        } finally {
            graphics2d.dispose();
        }
    }

    public int getIconWidth() {
        return 10;
    }

    public int getIconHeight() {
        return 10;
    }
}
