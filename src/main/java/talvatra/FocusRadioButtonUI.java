/*
 * Radio button UI built on the Metal look that shares one instance across all buttons. It installs
 * an ArmingButtonListener for each button and draws a dotted focus rectangle only while the button
 * being painted is enabled.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalRadioButtonUI;

public class FocusRadioButtonUI extends MetalRadioButtonUI {

  private static final FocusRadioButtonUI INSTANCE = new FocusRadioButtonUI();


  /**
   * Set by paint just before super.paint reaches paintFocus. paint is synchronized because every
   * button shares this one instance and this per-button flag.
   */
  private boolean m_componentEnabled;


  public static ComponentUI createUI(JComponent b) {
    return INSTANCE;
  }

  protected BasicButtonListener createButtonListener(AbstractButton b) {
    return new ArmingButtonListener(b);
  }

  public synchronized void paint(Graphics g, JComponent c) {
    m_componentEnabled = c.isEnabled();
    super.paint(g, c);
  }

  protected void paintFocus(Graphics g, Rectangle t, Dimension d) {
    if (!m_componentEnabled) return;

    g.setColor(getFocusColor());
    // Height padding is 1 when JavaVersion.isJava15() holds and 2 otherwise. For example, text
    // bounds 40x12 at (10,5) give a dotted rectangle at (8,4) that is 42 wide and 13 or 14 high.
    int b = JavaVersion.isJava15() ? 1 : 2;
    DottedBorder.paintDottedRect(g, t.x - 2, t.y - 1, t.width + 2, t.height + b);
  }
}
