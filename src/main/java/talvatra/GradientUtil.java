/*
 * Paints linear gradients with java.awt.GradientPaint. Two helpers fill a rectangle from one color
 * to another along its width or its height. A third builds a shadow paint from the Metal theme's
 * primary control shadow color. The fill helpers leave the gradient set as the Graphics2D paint,
 * so callers that need the previous paint must restore it.
 */
package talvatra;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.plaf.metal.MetalLookAndFeel;

final class GradientUtil {
  public static void fillHorizontalGradient(Graphics2D g,
                                            int x,
                                            int y,
                                            int width,
                                            int height,
                                            Color color,
                                            Color color1) {
    Point point = new Point(x, y);
    // The gradient runs from the left edge to the right edge and is the same on every row, e.g.
    // x=10 and width=100 put color at x=10 and color1 at x=110.
    Point point1 = new Point(x + width, y);

    Rectangle rectangle = new Rectangle(point.x, point.y, width, height);
    g.setPaint(new GradientPaint(point, color, point1, color1));
    g.fill(rectangle);
  }

  public static GradientPaint createShadowGradient(int x1, int y1, int x2, int y2) {
    // The same theme color is passed through GraphicsUtil.withAlpha with 96 at the first point and
    // 128 at the second.
    return new GradientPaint(x1, y1, GraphicsUtil.withAlpha(MetalLookAndFeel.getPrimaryControlShadow(), 96),
        x2, y2, GraphicsUtil.withAlpha(MetalLookAndFeel.getPrimaryControlShadow(), 128));
  }

  public static void fillVerticalGradient(Graphics2D g,
                                          int x,
                                          int y,
                                          int width,
                                          int height,
                                          Color color,
                                          Color color1) {
    Point point = new Point(x, y);
    // The end point lies height pixels below the start, so color sits at the top edge and color1
    // at the bottom.
    Point point1 = new Point(x, y + height);

    Rectangle rectangle = new Rectangle(point.x, point.y, width, height);
    g.setPaint(new GradientPaint(point, color, point1, color1));
    g.fill(rectangle);
  }
}
