package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.UIDefaults;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
 * A one pixel rounded outline in the focus color, drawn around the focused cell or control.
 */
final class RoundedFocusBorder extends AbstractBorder implements UIResource {
    private final UIDefaults.LazyValue focusColor;

    RoundedFocusBorder(UIDefaults.LazyValue focusColor) {
        this.focusColor = Guard.requireNonNull(focusColor);
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor((Color) focusColor.createValue(null));
        paint(g, x, y, width, height);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }

    /**
     * Draws the outline in the current color of the graphics.
     */
    public static void paint(Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        Object hint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.drawRoundRect(x, y, width - 1, height - 1, 4, 4);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
    }
}
