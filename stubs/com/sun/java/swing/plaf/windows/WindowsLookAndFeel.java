// Stand-in for the JDK's Windows look and feel (com.sun.java.swing.plaf.windows), which Linux JDKs
// lack: it behaves as its Basic counterpart.
// It is supported on Windows only, as the real one is.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

public class WindowsLookAndFeel extends BasicLookAndFeel {
    public String getName() {
        return "Windows";
    }

    public String getID() {
        return "Windows";
    }

    public String getDescription() {
        return "Stand-in for the Windows look and feel";
    }

    public boolean isNativeLookAndFeel() {
        return isSupportedLookAndFeel();
    }

    public boolean isSupportedLookAndFeel() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
