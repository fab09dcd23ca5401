/*
 * Border that paints a rounded frame: an edge line one pixel in from each side, blended dots that
 * round the corners and, for enabled components, a softer outer contour. Colors come from
 * QLookAndFeel's control, shadow and highlight values and are mixed by GraphicsUtil.blendColors; a
 * disabled component gets the disabled color for its edges and a plain background outline instead
 * of the contour.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public final class ShadowBorder2 implements Border {

  /**
   * Two pixels on every side, covering the outer contour plus the edge line.
   */
  private final Insets insets = new Insets(2, 2, 2, 2);

  public void paintBorder(Component c, Graphics g, int offsetX, int offsetY, int w, int h) {
    final Color g_color = g.getColor();
    g.translate(offsetX, offsetY);
    try {
      ColorUIResource bkgColor = QLookAndFeel.getControl();
      ColorUIResource edgeColor = QLookAndFeel.getControlShadow();
      ColorUIResource cornerColor = QLookAndFeel.getControlHighlight();
      if (!c.isEnabled()) {
        edgeColor = QLookAndFeel.getControlDisabled();
      }

      // Edges stop short of each corner by rc_size: with w = 20 the top edge starts at x = 3 and
      // is passed w - 6 = 14, while the blended corner dots sit at x = 2 and x = 17.
      int rc_size = 6;
      // Draw edges
      g.setColor(edgeColor);
      GraphicsUtil.drawHorizontalLine(g, 3, 1, w - rc_size);
      GraphicsUtil.drawVerticalLine(g, 1, 3, h - rc_size);
      GraphicsUtil.drawHorizontalLine(g, 3, h - 2, w - rc_size);
      GraphicsUtil.drawVerticalLine(g, w - 2, 3, h - rc_size);

      // Draw corners
      g.setColor(GraphicsUtil.blendColors(edgeColor, bkgColor, 0.2));
      GraphicsUtil.drawPoint(g, 2, 1);
      GraphicsUtil.drawPoint(g, 1, 2);
      GraphicsUtil.drawPoint(g, w - 3, 1);
      GraphicsUtil.drawPoint(g, 1, h - 3);
      GraphicsUtil.drawPoint(g, w - 2, 2);
      GraphicsUtil.drawPoint(g, 2, h - 2);
      GraphicsUtil.drawPoint(g, w - 3, h - 2);
      GraphicsUtil.drawPoint(g, w - 2, h - 3);

      g.setColor(GraphicsUtil.blendColors(edgeColor, bkgColor, 0.4));
      GraphicsUtil.drawPoint(g, 1, 1);
      GraphicsUtil.drawPoint(g, w - 2, 1);
      GraphicsUtil.drawPoint(g, 1, h - 2);
      GraphicsUtil.drawPoint(g, w - 2, h - 2);

      // The outer contour uses the edge color on top and left and the highlight color on bottom
      // and right, and paints the top-right and bottom-left corner pixels in the background color.
      if (c.isEnabled()) {
        // Draw soft contour
        g.setColor(GraphicsUtil.blendColors(edgeColor, bkgColor, 0.8));
        GraphicsUtil.drawHorizontalLine(g, 1, 0, w - 2);
        GraphicsUtil.drawVerticalLine(g, 0, 1, h - 2);
        g.setColor(GraphicsUtil.blendColors(cornerColor, bkgColor, 0.8));
        GraphicsUtil.drawHorizontalLine(g, 1, h - 1, w - 2);
        GraphicsUtil.drawVerticalLine(g, w - 1, 1, h - 2);

        g.setColor(GraphicsUtil.blendColors(edgeColor, bkgColor, 0.9));
        GraphicsUtil.drawPoint(g, 0, 0);
        g.setColor(GraphicsUtil.blendColors(cornerColor, bkgColor, 0.9));
        GraphicsUtil.drawPoint(g, w - 1, h - 1);

        // Draw hard contour
        g.setColor(bkgColor);
        GraphicsUtil.drawPoint(g, w - 1, 0);
        GraphicsUtil.drawPoint(g, 0, h - 1);
      } else {
        g.setColor(bkgColor);
        g.drawRect(0, 0, w, h);
      }
    } finally {
      // Undone in finally, so the caller's Graphics gets back its origin and color even if
      // painting throws.
      g.translate(-offsetX, -offsetY);
      g.setColor(g_color);
    }
  }

  public Insets getBorderInsets(Component c) {
    return this.insets;
  }

  public boolean isBorderOpaque() {
    return true;
  }

}
