// Stand-in for the JDK's Windows look and feel (com.sun.java.swing.plaf.windows), which Linux JDKs
// lack: it behaves as its Basic counterpart.
package com.sun.java.swing.plaf.windows;

public class WindowsRadioButtonUI extends javax.swing.plaf.basic.BasicRadioButtonUI {
}
