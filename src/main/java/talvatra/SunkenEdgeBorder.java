/*
 * A single shared, stateless border. It draws a darker line along the top and left edges and a
 * lighter line along the bottom and right edges, using colors taken from the component.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class SunkenEdgeBorder implements Border {

  private static final Border INSTANCE = new SunkenEdgeBorder();

  public static Border getInstance() {
    return INSTANCE;
  }

  private SunkenEdgeBorder() {
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    Color oldColor = g.getColor();

    // Translating to x, y lets the drawing use 0-based coordinates; the finally block restores the
    // translation and the color even if drawing throws.
    g.translate(x, y);
    try {
      g.setColor(UiColors.getDarkerColor(c));
      GraphicsUtil.drawHorizontalLine(g, 1, 0, w - 2);
      GraphicsUtil.drawVerticalLine(g, 0, 0, h - 1);

      g.setColor(UiColors.getLighterColor(c));
      GraphicsUtil.drawHorizontalLine(g, 1, h - 1, w - 1);
      GraphicsUtil.drawVerticalLine(g, w - 1, 1, h - 2);
    } finally {
      g.translate(-x, -y);
      g.setColor(oldColor);
    }
  }

  public Insets getBorderInsets(Component c) {
    // Reserves 1 pixel at the top and left and 2 at the bottom and right.
    return new Insets(1, 1, 2, 2);
  }

  public boolean isBorderOpaque() {
    // Returns false because only edge lines are drawn, and the area inside them is not filled.
    return false;
  }
}
