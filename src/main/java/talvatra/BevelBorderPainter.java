package talvatra;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws one-pixel bevel borders using colours from the current UIManager defaults. These colours
 * follow the installed look and feel.
 */
public final class BevelBorderPainter {

    /**
     * Returns the color used to draw the bright part of the
     * border.
     *
     * @return the color used for the bright part of the border
     */
    private static Color getLightColor() {
        return javax.swing.UIManager.getColor("controlLtHighlight");
    }

    /**
     * Returns the color used to draw the dark part of the
     * border.
     *
     * @return the color used for the dark part of the border
     */
    private static Color getShadowColor() {
        return javax.swing.UIManager.getColor("controlShadow");
    }

    /**
     * Returns the colour for the dark part of a raised border.
     */
    private static Color getDarkShadowColor() {
        return javax.swing.UIManager.getColor("controlDkShadow");
    }

    /**
     * Paints a raised bevel border with the specified position and size.
     *
     * @param g      the <code>Graphics</code> context in which to paint
     * @param x      the x coordinate of the painted surface
     * @param y      the y coordinate of the painted surface
     * @param width  the width of the painted surface
     * @param height the height of the painted surface
     */
    static void drawRaised(Graphics g, int x, int y, int width, int height) {
        drawBevel(g, x, y, width, height, getLightColor(), getDarkShadowColor());
    }

    /**
     * Uses the shadow colour top-left and the light colour bottom-right, which is the reverse of a
     * raised border.
     */
    static void drawSunken(Graphics g, int x, int y, int width, int height) {
        drawBevel(g, x, y, width, height, getShadowColor(), getLightColor());
    }

    /**
     * Draws a one-pixel frame in which each corner pixel is painted exactly once. Example with
     * width 10 and height 5: the top edge covers x 0..8 and the left edge y 1..4. The right edge
     * covers y 0..3 and the bottom edge x 1..9.
     */
    private static final void drawBevel(Graphics g, int x, int y, int width, int height, Color topLeftColor, Color bottomRightColor) {
        g.translate(x, y);

        g.setColor(topLeftColor);
        g.drawLine(0, 0, width - 2, 0);
        g.drawLine(0, 1, 0, height - 1);

        g.setColor(bottomRightColor);
        g.drawLine(width - 1, 0, width - 1, height - 2);
        g.drawLine(1, height - 1, width - 1, height - 1);

        // Undoes the translation so the caller's Graphics origin is left unchanged.
        g.translate(-x, -y);
    }
}
