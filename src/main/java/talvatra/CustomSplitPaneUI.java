/*
 * Split-pane UI delegate that differs from BasicSplitPaneUI only in its divider, a
 * SplitPaneDivider; createUI returns a new delegate for each component.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * BasicSplitPaneUI with different divider.
 */
public class CustomSplitPaneUI extends BasicSplitPaneUI
{
  public static ComponentUI createUI(final JComponent c)
  {
    return new CustomSplitPaneUI();
  }

  public BasicSplitPaneDivider createDefaultDivider()
  {
    return new SplitPaneDivider(this);
  }
}
