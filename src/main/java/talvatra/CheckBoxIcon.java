package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Shared check box icon of QLookAndFeel, the square twin of RadioIcon: a shaded box (darker while
 * pressed), an outline, and a check mark in "CheckBox.check" when selected.
 */
final class CheckBoxIcon implements Icon, UIResource {
  private static final Icon instance = new CheckBoxIcon();

  public static Icon getInstance() {
    return instance;
  }

  private CheckBoxIcon() {
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    ButtonModel model = ((AbstractButton) c).getModel();
    boolean enabled = model.isEnabled();
    boolean pressed = model.isPressed() && model.isArmed();

    Graphics2D g2 = (Graphics2D) g.create();
    try {
      g2.translate(x, y);
      if (enabled) {
        Color outer = pressed ? MetalLookAndFeel.getControlShadow() : MetalLookAndFeel.getControl();
        Color inner = pressed ? MetalLookAndFeel.getControlHighlight() : MetalLookAndFeel.getControlHighlight().brighter();
        g2.setPaint(new GradientPaint(0, 0, outer, 12, 12, inner));
        g2.fillRect(0, 0, 12, 12);
      }
      g2.setColor(enabled ? MetalLookAndFeel.getControlDarkShadow() : MetalLookAndFeel.getControlDisabled());
      g2.drawRect(0, 0, 12, 12);

      if (model.isSelected()) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(2f));
        Color check = UIManager.getColor("CheckBox.check");
        g2.setColor(enabled && check != null ? check : MetalLookAndFeel.getControlDisabled());
        g2.drawLine(3, 6, 5, 9);
        g2.drawLine(5, 9, 10, 3);
      }
    } finally {
      g2.dispose();
    }
  }

  public int getIconWidth() {
    return 13;
  }

  public int getIconHeight() {
    return 13;
  }
}
