/*
 * Paints a Swing editor pane with text and shape antialiasing turned on, but only when the
 * component's "paint-anti-aliased" client property is Boolean.TRUE. In every other case it paints
 * exactly as the basic editor UI does. The caller's previous rendering hints are put back
 * afterwards, so the Graphics object leaves with its original settings.
 */
package talvatra;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicEditorPaneUI;

public final class AntialiasedEditorPaneUI extends BasicEditorPaneUI {
  /**
   * Swing's UI lookup calls this factory by reflection. The component argument is ignored, so each
   * call returns a new UI instance.
   */
  public static ComponentUI createUI(@SuppressWarnings("UnusedParameters") JComponent c) {
    return new AntialiasedEditorPaneUI();
  }

  protected void paintSafely(Graphics g) {
    final Object value = getComponent().getClientProperty("paint-anti-aliased");
    // A missing property, a non-Boolean value or FALSE all fall through to plain painting.
    if(!(value instanceof Boolean && ((Boolean) value).booleanValue())) {
      super.paintSafely(g);
      return;
    }

    final Graphics2D g2 = (Graphics2D)g;

    // Both hints are read before they are changed so the finally block can restore them, even when
    // painting throws.
    final Object oldTextHint = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
    final Object oldHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    try {
      super.paintSafely(g2);
    } finally {
      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldTextHint);
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
    }
  }
}
