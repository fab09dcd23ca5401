// Stand-in for JIDE's commercial docking framework (com.jidesoft.docking), which no registry serves:
// the central area of a docking holder, beside which the dockable frames are shown.
package com.jidesoft.docking;

import java.awt.BorderLayout;
import javax.swing.JPanel;

public class Workspace extends JPanel {
    public Workspace() {
        super(new BorderLayout());
    }
}
