/*
 * Metal label UI shared by every label that uses it, through one static instance; outside debug
 * mode it behaves exactly like MetalLabelUI.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;

public class HeaderLabelUI extends MetalLabelUI {

  private static final HeaderLabelUI instance = new HeaderLabelUI();

  public static ComponentUI createUI(JComponent component) {
    return instance;
  }

  public Dimension getPreferredSize(JComponent c) {
    // In debug mode, preferred-size queries are checked by EdtCheck.assertEdt to be on the event
    // dispatch thread.
    if (!DebugDump.isNotDebugMode()) {
      EdtCheck.assertEdt();
    }
    return super.getPreferredSize(c);
  }

}
