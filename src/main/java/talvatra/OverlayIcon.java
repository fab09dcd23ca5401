package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon of a fixed size that fills its area, less the inset on each side, with the current color.
 * A null color paints nothing.
 */
final class OverlayIcon implements Icon {
    private final int width;
    private final int height;
    private final int inset;
    private Color color;

    public OverlayIcon(int width, int height, int inset) {
        this.width = width;
        this.height = height;
        this.inset = inset;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        if (color == null) {
            return;
        }
        Color previous = graphics.getColor();
        graphics.setColor(color);
        graphics.fillRect(x + inset, y + inset, width - 2 * inset, height - 2 * inset);
        graphics.setColor(previous);
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
