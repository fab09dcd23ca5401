/*
 * Metal-based button look that paints its own flat fill and a dotted focus ring in place of
 * Metal's pressed look, and adjusts button sizes. One shared instance serves every button, so it
 * keeps no per-button state. paint picks a fill from the model's armed, pressed, selected, enabled
 * and rollover states, then lets Metal paint the rest. Sizing widens text-only buttons to at least
 * 85 pixels and trims small icon-only ones.
 */
package talvatra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.metal.MetalButtonUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.View;

public class FlatButtonUI extends MetalButtonUI {
  private final static FlatButtonUI instance = new FlatButtonUI();

  public static ComponentUI createUI(JComponent c) {
    return instance;
  }

  /**
   * Button events go through ArmingButtonListener instead of Basic's default listener.
   */
  protected BasicButtonListener createButtonListener(AbstractButton button) {
    return new ArmingButtonListener(button);
  }

  public Dimension getMinimumSize(JComponent c) {
    Dimension pref = getPreferredSize(c);
    View buttonView = (View) c.getClientProperty(BasicHTML.propertyKey);
    if (buttonView != null) {
      // For HTML text, the minimum width drops by the gap between the view's preferred and minimum
      // spans. For example, spans of 120 and 80 give a width 40 pixels smaller.
      pref.width -= buttonView.getPreferredSpan(View.X_AXIS) - buttonView.getMinimumSpan(View.X_AXIS);
    }

    return pref;
  }

  public Dimension getPreferredSize(JComponent c) {
    AbstractButton button = (AbstractButton) c;

    Dimension d = BasicGraphicsUtils.getPreferredButtonSize(button, button.getIconTextGap());
    if (isTextOnly(button)) {
      // Widens text-only buttons, so a computed width of 60 becomes 85.
      d.width = Math.max(d.width, 85);
    } else {
      // smaller margin for small icon-only buttons
      Icon i = button.getIcon();
      if (i != null) {
        // An empty text counts as no text. Icons up to 20 pixels tall lose 2 pixels in each
        // direction.
        if (Formatter2.emptyToNull(button.getText()) == null) {
          if (i.getIconHeight() <= 20) {
            d.width -= 2;
            d.height -= 2;
          }
        }
      }
    }

    return d;
  }

  public Dimension getMaximumSize(JComponent c) {
    Dimension pref = getPreferredSize(c);
    View buttonView = (View) c.getClientProperty(BasicHTML.propertyKey);
    if (buttonView != null) {
      // For HTML text, the width grows by the view's maximum span minus its preferred span.
      pref.width += buttonView.getMaximumSpan(View.X_AXIS) - buttonView.getPreferredSpan(View.X_AXIS);
    }

    return pref;
  }

  /**
   * The pressed appearance comes from the fill in paint, so Metal's pressed painting is
   * suppressed.
   */
  protected void paintButtonPressed(Graphics g, AbstractButton b) {
    // do nothing
  }

  public void paint(Graphics g, JComponent c) {
    Graphics2D g2 = (Graphics2D) g;

    JButton b = (JButton) c;

    if (b.isContentAreaFilled()) {
      ButtonModel model = b.getModel();
      Dimension size = b.getSize();

      // The order matters: a held press wins over selection, and selection wins over the plain
      // enabled state. A selected but disabled button gets no fill.
      if (model.isArmed() && model.isPressed()) {
        paintFill(UIManager.getColor(getPropertyPrefix() + "select"), g2, size);
      } else if (model.isSelected()) {
        if (model.isEnabled()) {
          paintFill(getSelectedFill(), g2, size);
        }
      } else if (model.isEnabled()) {
        // When the button is enabled and unselected, it is filled if armed without a press, or
        // always when rollover is off. With rollover on and the button not armed, no fill is
        // painted.
        if (model.isArmed() && !model.isPressed()) {
          paintFill(getNormalFill(), g2, size);
        } else if (!b.isRolloverEnabled()) {
          paintFill(getNormalFill(), g2, size);
        }
      }
    }

    super.paint(g, c);
  }

  protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
    if (!b.isEnabled()) {
      return;
    }

    paintFocusRing(g, b);
  }

  /**
   * The ring is inset 3 pixels. An 80x24 button gets a 73x17 dotted rectangle starting at 3,3.
   */
  protected final void paintFocusRing(Graphics g, AbstractButton b) {
    g.setColor(getFocusColor());
    Dimension size = b.getSize();
    DottedBorder.paintDottedRect(g, 3, 3, size.width - 7, size.height - 7);
  }

  protected final Color getNormalFill() {
    // Both fills derive from the current Metal control color and are recomputed on each call.
    return GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), .5, 1.05);
  }

  private Color getSelectedFill() {
    return GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), .7, 1.3);
  }

  private void paintFill(Color color, Graphics2D g2, Dimension size) {
    g2.setColor(color);
    // The fill leaves a 1-pixel margin on every side of the button.
    BorderPainter.fillBeveledFrame(g2, 1, 1, size.width - 2, size.height - 2, 2);
  }

  private boolean isTextOnly(AbstractButton b) {
    String text = b.getText();
    return text != null && text.length() > 0 && b.getIcon() == null;
  }
}
