/*
 * Paints a button border that depends on the model state. For rollover-enabled buttons it draws a
 * sunken bevel when pressed and armed or when selected, a raised bevel under the mouse, and
 * nothing otherwise. Default buttons not being pressed, buttons without rollover, and disabled
 * buttons without rollover get the basic border.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicBorders;

final class RolloverButtonBorder extends BasicBorders.ButtonBorder {

  public RolloverButtonBorder(Color shadow, Color darkShadow, Color highlight, Color lightHighlight) {
    super(shadow, darkShadow, highlight, lightHighlight);
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    // The component must be a JButton; any other component raises ClassCastException.
    JButton b = (JButton) c;
    ButtonModel model = ((JButton) c).getModel();
    if (model.isEnabled()) {
      if (model.isPressed() && model.isArmed()) {
        // pressed button
        if (b.isRolloverEnabled()) {
          BevelBorderPainter.drawSunken(g, x, y, w, h);
        }
        else {
          super.paintBorder(c, g, x, y, w, h);
        }
      }
      else {
        if (b.isDefaultButton()) {
          super.paintBorder(c, g, x, y, w, h);
        }
        else {
          if (b.isRolloverEnabled()) {
            // selected button
            if (model.isSelected()) {
              BevelBorderPainter.drawSunken(g, x, y, w, h);
            }
            else if (model.isRollover()) {
              BevelBorderPainter.drawRaised(g, x, y, w, h);
            }
          }
          else {
            super.paintBorder(c, g, x, y, w, h);
          }
        }
      }
    }
    else {
      // Disabled rollover buttons get no border at all.
      if (!b.isRolloverEnabled()) {
        // a disabled button
        super.paintBorder(c, g, x, y, w, h);
      }
    }
  }

}
