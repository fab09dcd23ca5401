/*
 * One-pixel bevel border drawn with a lighter and a darker color taken from the component. The
 * raised instance uses the lighter color for the top edge, the sunken one swaps the two colors,
 * and getRaised returns only the raised instance. The original graphics color is restored in a
 * finally block, so painting leaves it unchanged even if drawing throws.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class ThemeBorder implements Border {
    private static final ThemeBorder RAISED = new ThemeBorder(true);
    private static final ThemeBorder SUNKEN = new ThemeBorder(false);
    private final boolean raised;

    public static ThemeBorder getRaised() {
        return RAISED;
    }

    private ThemeBorder(boolean raised) {
        this.raised = raised;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        try {
            Color top = UiColors.getLighterColor(c);
            Color bottom = UiColors.getDarkerColor(c);

            if (raised) {
                BevelPainter.drawBevel(g, x, y, width, height, top, bottom);
            } else {
                BevelPainter.drawBevel(g, x, y, width, height, bottom, top);
            }
        } finally {
            g.setColor(oldColor);
        }
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }

    public boolean isBorderOpaque() {
        return true;
    }
}
