// Stand-in for the JDK's Windows look and feel (com.sun.java.swing.plaf.windows), which Linux JDKs
// lack: it behaves as its Basic counterpart, with the focus color taken from the UI defaults.
package com.sun.java.swing.plaf.windows;

import java.awt.Color;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicCheckBoxUI;

public class WindowsCheckBoxUI extends BasicCheckBoxUI {
    protected Color getFocusColor() {
        return UIManager.getColor(getPropertyPrefix() + "focus");
    }
}
