package talvatra;

import com.sun.java.swing.plaf.windows.WindowsSplitPaneDivider;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

 /**
  * Implementation of BasicSplitPaneUI which makes the split pane non-focusable
  * and uses the Windows split pane divider.
  */
public class NoFocusSplitPaneUI extends BasicSplitPaneUI {

	/**
     * Creates a new instance of NoFocusSplitPaneUI.
     */
    public static ComponentUI createUI (JComponent c) {
        return new NoFocusSplitPaneUI();
    }

    /**
     * Installs the defaults and makes sure the split pane is not focusable.
     */
    protected void installDefaults() {
        super.installDefaults();
        // Applied after super.installDefaults so that the defaults cannot reset the focusable
        // state.
        splitPane.setFocusable(false);
    }

    public BasicSplitPaneDivider createDefaultDivider() {
        // The divider is the Windows look-and-feel one from the com.sun package, whatever look and
        // feel is active.
        return new WindowsSplitPaneDivider(this);
    }
}
