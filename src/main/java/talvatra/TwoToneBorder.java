/*
 * Paints a one-pixel outer frame plus an inner dark line along the bottom and right, all relative
 * to the border's origin. The insets of 1, 1, 2, 2 match this: one pixel on the top and left, two
 * on the bottom and right.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * Border with a light top-left and a shadowed bottom-right edge; drawn as a plain rectangle when disabled.
 */
class TwoToneBorder implements Border, UIResource {
  private final Color lightColor;
  private final Color shadowColor;
  private final Color disabledColor;
  private final Color darkColor;

  TwoToneBorder(Color lightColor, Color shadowColor, Color disabledColor, Color darkColor) {
    this.lightColor = lightColor;
    this.shadowColor = shadowColor;
    this.disabledColor = disabledColor;
    this.darkColor = darkColor;
  }

  public void paintBorder(Component component, Graphics rx, int x, int y, int w, int h) {
    // Translating lets every line use local coordinates. The finally block undoes it even if a
    // draw call throws, so the caller's Graphics is left as it was.
    rx.translate(x, y);
    try {
      if (component.isEnabled()) {
        rx.setColor(lightColor);

        // top
        GraphicsUtil.drawHorizontalLine(rx, 0, 0, w - 1);

        // left
        GraphicsUtil.drawVerticalLine(rx, 0, 1, h - 2);

        rx.setColor(shadowColor);

        // bottom
        GraphicsUtil.drawHorizontalLine(rx, 1, h - 1, w - 1);

        // right
        GraphicsUtil.drawVerticalLine(rx, w - 1, 1, h - 2);
      } else {
        rx.setColor(disabledColor);
        rx.drawRect(0, 0, w - 1, h - 1);
      }

      // The dark inner line sits one pixel inside the bottom and right edges and is drawn whether
      // or not the component is enabled.
      rx.setColor(darkColor);

      // bottom
      GraphicsUtil.drawHorizontalLine(rx, 1, h - 2, w - 2);

      // right
      GraphicsUtil.drawVerticalLine(rx, w - 2, 1, h - 3);

      if (component.isEnabled()) {
        // bottom-left
        GraphicsUtil.drawPoint(rx, 0, h - 1);

        // top-right
        GraphicsUtil.drawPoint(rx, w - 1, 0);
      }

    } finally {
      rx.translate(-x, -y);
    }
  }

  public Insets getBorderInsets(Component component) {
    return new Insets(1, 1, 2, 2);
  }

  public boolean isBorderOpaque() {
    return false;
  }
}
