/*
 * Paints an unpressed bezel in four fixed colours around a component and reports 2-pixel insets on
 * every side so layouts leave room for it. Being a UIResource, it is the kind of border that
 * look-and-feel code replaces when the look and feel changes.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicGraphicsUtils;

class BezelBorder implements Border, UIResource {
  private final Color outerTop;
  private final Color outerBottom;
  private final Color innerTop;
  private final Color innerBottom;

  public BezelBorder(Color outerTop, Color outerBottom, Color innerTop, Color innerBottom) {
    this.outerTop = outerTop;
    this.outerBottom = outerBottom;
    this.innerTop = innerTop;
    this.innerBottom = innerBottom;
  }

  public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
    // The colours go to drawBezel's shadow, dark shadow, highlight and light highlight parameters
    // in the order written here.
    BasicGraphicsUtils.drawBezel(graphics, x, y, width, height, false, false, outerTop, outerBottom, innerBottom, innerTop);
  }


  public Insets getBorderInsets(Component component) {
    return new Insets(2, 2, 2,2 );
  }

  public boolean isBorderOpaque() {
    return true;
  }
}
