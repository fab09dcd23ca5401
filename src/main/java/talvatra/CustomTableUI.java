/*
 * Swing table UI that replaces BasicTableUI's focus listener with a RepaintOnFocusListener built
 * on this UI instance. The two static accessors expose the protected table field to other classes
 * in the package.
 */
package talvatra;

import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

public class CustomTableUI extends BasicTableUI {
  public static ComponentUI createUI(JComponent jcomponent) {
    return new CustomTableUI();
  }
  
  protected FocusListener createFocusListener() {
    return new RepaintOnFocusListener(this);
  }
  
  static JTable tableOf(CustomTableUI ui) {
    return ui.table;
  }
  
  static JTable tableOfCopy(CustomTableUI ui) {
    return ui.table;
  }
}
