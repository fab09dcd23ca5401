/*
 * Windows radio-button delegate that paints its focus ring as a rounded border around the text
 * area.
 */
package talvatra;

import com.sun.java.swing.plaf.windows.WindowsRadioButtonUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * UI delegate for <code>JRadioButtons</code> that paints its own
 * focus ring.
 */
public class FocusRingRadioButtonUI extends WindowsRadioButtonUI {
  /**
   * A single instance is shared by every radio button, so the delegate must keep no per-component
   * state.
   */
  private static final FocusRingRadioButtonUI instance = new FocusRingRadioButtonUI();

  public static ComponentUI createUI(JComponent c) {
    return instance;
  }

  protected void paintFocus(Graphics g, Rectangle t, Dimension d) {
    g.setColor(getFocusColor());
    // The ring is 2 pixels left of the text rectangle, 1 pixel up, and 2 pixels wider and taller.
    // For t = (10, 5, 40, 12) it is painted at (8, 4, 42, 14).
    RoundedFocusBorder.paint(g, t.x - 2, t.y - 1, t.width + 2, t.height + 2);
  }
}
