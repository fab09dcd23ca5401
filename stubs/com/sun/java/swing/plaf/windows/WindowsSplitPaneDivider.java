// Stand-in for the JDK's Windows look and feel (com.sun.java.swing.plaf.windows), which Linux JDKs
// lack: it behaves as its Basic counterpart.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class WindowsSplitPaneDivider extends BasicSplitPaneDivider {
    public WindowsSplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);
    }
}
