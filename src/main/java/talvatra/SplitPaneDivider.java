/*
 * Divider adding no behavior of its own to Swing's basic split pane divider.
 */
package talvatra;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

class SplitPaneDivider extends BasicSplitPaneDivider {

  public SplitPaneDivider(BasicSplitPaneUI ui) {
    super(ui);
  }
}
