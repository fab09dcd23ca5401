/*
 * Paints one shared, stateless two-pixel frame using the look and feel's primary control colors.
 * It draws a dark outer rectangle, highlight lines near the left and top, and shadow lines near
 * the right and bottom.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

final class PrimaryControlBorder implements Border, UIResource {

  private static final Border instance = new PrimaryControlBorder();

  public static Border getInstance() {
    return instance;
  }

  private static final Insets insets = new Insets(2, 2, 2, 2);

  private PrimaryControlBorder() {
  }

  public boolean isBorderOpaque() {
    return false;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    // Shifting the origin lets drawing use border-relative coordinates; the finally block undoes
    // it, so the caller's Graphics is restored even if painting throws.
    g.translate(x, y);
    try {
      g.setColor(QLookAndFeel.getPrimaryControlDarkShadow());
      g.drawRect(0, 0, w - 1, h - 1);
      g.setColor(QLookAndFeel.getPrimaryControlHighlight());
      GraphicsUtil.drawVerticalLine(g, 1, 2, h - 4);
      GraphicsUtil.drawHorizontalLine(g, 1, 1, w - 3);
      g.setColor(QLookAndFeel.getControlShadow());
      GraphicsUtil.drawVerticalLine(g, w - 2, 2, h - 4);
      GraphicsUtil.drawHorizontalLine(g, 2, h - 2, w - 3);
    }
    finally {
      g.translate(-x, -y);
    }
  }

  public Insets getBorderInsets(Component c) {
    // The same Insets object is returned to every caller, so changing it would alter the insets of
    // all components using this border.
    return insets;
  }

}
