/*
 * Border that draws a one-pixel vertical line at a component's right edge in a darker color taken
 * from the component, and reserves that one pixel on the right.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

final class RightEdgeBorder implements Border {
    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
        Color oldColor = graphics.getColor();
        // Translating makes the line's coordinates relative to the border area. The finally block
        // restores the translation and color even if drawing throws, so later painting with the
        // same Graphics is not shifted.
        graphics.translate(x, y);

        try {
            graphics.setColor(UiColors.getDarkerColor(component));
            // width - 1 is the last column inside the area; a width of 100 draws at x 99.
            GraphicsUtil.drawVerticalLine(graphics, width - 1, 0, height);
        } finally {
            graphics.translate(-x, -y);
            graphics.setColor(oldColor);
        }

    }

    public Insets getBorderInsets(Component component) {
        return new Insets(0, 0, 0, 1);
    }

    public boolean isBorderOpaque() {
        return true;
    }
}
