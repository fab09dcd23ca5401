package talvatra;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws a one pixel bevel: top and left edges in one color, bottom and right edges in the other.
 */
public final class BevelPainter {
  public static void drawBevel(Graphics g, int x, int y, int width, int height, Color topLeft, Color bottomRight) {
    g.setColor(topLeft);
    GraphicsUtil.drawHorizontalLine(g, x, y, width);
    GraphicsUtil.drawVerticalLine(g, x, y, height);
    g.setColor(bottomRight);
    GraphicsUtil.drawHorizontalLine(g, x + 1, y + height - 1, width - 1);
    GraphicsUtil.drawVerticalLine(g, x + width - 1, y + 1, height - 1);
  }
}
