/*
 * Shared border that draws a one-pixel outline with a soft two-pixel drop shadow along the right
 * and bottom edges. Insets of 1 at the top and left and 3 at the right and bottom reserve that
 * room. Colours come from the look-and-feel's controlShadow, falling back to gray.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

final class ShadowBorder extends AbstractBorder {
    public Insets getBorderInsets(Component c) {
        return insets;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color shadow = UIManager.getColor("controlShadow");
        if (shadow == null)
            shadow = Color.gray;

        // Two fading tones, alpha 170 for the inner shadow column and row and alpha 70 for the
        // outer ones.
        Color c1 = GraphicsUtil.withAlpha(shadow, 170);
        Color c2 = GraphicsUtil.withAlpha(shadow, 70);
        g.translate(x, y);
        try {
            g.setColor(shadow);
            // The outline uses columns 0 and width-3 and rows 0 and height-3. With width 20 the
            // right edge is at x 17, leaving 18 and 19 for shadow.
            g.fillRect(0, 0, width - 3, 1);
            g.fillRect(0, 0, 1, height - 3);
            g.fillRect(width - 3, 1, 1, height - 3);
            g.fillRect(1, height - 3, width - 3, 1);

            g.setColor(c1);
            g.fillRect(width - 3, 0, 1, 1);
            g.fillRect(0, height - 3, 1, 1);
            g.fillRect(width - 2, 1, 1, height - 3);
            g.fillRect(1, height - 2, width - 3, 1);

            g.setColor(c2);
            g.fillRect(width - 2, 0, 1, 1);
            g.fillRect(0, height - 2, 1, 1);
            g.fillRect(width - 2, height - 2, 1, 1);
            g.fillRect(width - 1, 1, 1, height - 2);
            g.fillRect(1, height - 1, width - 2, 1);
        } finally {
            // The translate is undone in finally, so the caller's Graphics origin is restored even
            // if painting throws.
            g.translate(-x, -y);
        }
    }

    static Border getInstance() {
        return instance;
    }

    private ShadowBorder() {
    }

    private static final Border instance = new talvatra.ShadowBorder();
    private static final Insets insets = new Insets(1, 1, 3, 3);

}
