/*
 * A non-opaque Swing border with 3-pixel insets that draws a rounded frame in a color derived from
 * the component's background.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A border for a selected component.
 */
public class SelectionBorder implements Border {
    public void paintBorder(Component c, Graphics graphics, int x, int y,
                            int width, int height) {

        // With no component there is no background to derive a color from, so nothing is drawn.
        if (c == null) {
            return;
        }

        // Drawing happens relative to the border's origin; the finally block undoes the
        // translation even if painting throws.
        graphics.translate(x, y);
        try {
            // set color
            graphics.setColor(GraphicsUtil.adjustColor(
                    c.getBackground(), 1.0D, 80d / 100d));
            // The frame starts 1 pixel in and is 3 pixels smaller than the area, so it stays
            // inside the 3-pixel insets.
            BorderPainter.drawRoundedFrame((Graphics2D) graphics,
                    1, 1, width - 3, height - 3, 2, true);
        } finally {
            graphics.translate(-x, -y);
        }
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(3, 3, 3, 3);
    }

    public boolean isBorderOpaque() {
        return false;
    }
}
