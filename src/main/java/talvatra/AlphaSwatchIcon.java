/*
 * Paints a 12 by 12 color swatch: a dark gray border, a checkerboard behind null or translucent
 * colors, and the color itself filling the 10 by 10 interior.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.Icon;

final class AlphaSwatchIcon implements Icon {
    private Color color = Color.BLACK;

    AlphaSwatchIcon() {
    }

    public int getIconWidth() {
        return 12;
    }

    public int getIconHeight() {
        return 12;
    }

    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        Graphics2D g2d = (Graphics2D) graphics;

        Paint prev = g2d.getPaint();
        // Translating to x, y lets the drawing use 0-based coordinates; the finally block undoes
        // it and restores the paint, so the caller's Graphics is left as it was.
        g2d.translate(x, y);
        try {
            g2d.setColor(Color.DARK_GRAY);
            g2d.drawRect(0, 0, 11, 11);

            // Four 5-pixel squares from 1 to 10 cover the interior, so a color with alpha below
            // 255 lets the checks show through its fill; a null color leaves only the checks.
            if (color == null || color.getAlpha() < 255) {
                int size = 5;
                g2d.setColor(Color.BLACK);
                g2d.fillRect(1, 1, size, size);
                g2d.fillRect(1 + size, 1 + size, size, size);
                g2d.setColor(Color.WHITE);
                g2d.fillRect(1 + size, 1, size, size);
                g2d.fillRect(1, 1 + size, size, size);
            }

            if (color != null) {
                g2d.setColor(color);
                g2d.fillRect(1, 1, 10, 10);
            }
        } finally {
            g2d.translate(-x, -y);
            g2d.setPaint(prev);
        }
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
