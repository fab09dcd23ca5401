package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * Small icon, 6 wide and 10 high, or 6 high in compact mode, whose subclass paints a shape in the
 * set color. Compact mode is the Mac look and feel, whose table headers are lower.
 */
abstract class ColorSwatchIcon implements Icon {
    private Color color = Color.black;

    protected abstract void paintShape(Graphics2D g);

    public final int getIconHeight() {
        return Platform.isMacLookAndFeel() ? 6 : 10;
    }

    public final int getIconWidth() {
        return 6;
    }

    private void setColor(Color color) {
        this.color = color;
    }

    public final void paintIcon(Component component, Graphics graphics, int x, int y) {
        Graphics2D g = (Graphics2D) graphics;
        // Antialiasing is switched on only while painting and the previous hint restored.
        Object prevAntialias = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Translation lets subclasses paint at origin; the finally undoes it even if painting
        // throws.
        graphics.translate(x, y);
        try {
            graphics.setColor(color);
            paintShape(g);
        } finally {
            graphics.translate(-x, -y);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, prevAntialias);
        }
    }

    static void setColorOf(ColorSwatchIcon icon, Color color) {
        icon.setColor(color);
    }

}
