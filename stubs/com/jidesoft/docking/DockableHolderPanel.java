// Stand-in for JIDE's commercial docking framework (com.jidesoft.docking), which no registry serves:
// the panel that holds the workspace and the dockable frames, all in the one window that owns it.
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;
import javax.swing.JPanel;

public class DockableHolderPanel extends JPanel {
    private final DefaultDockingManager dockingManager;

    public DockableHolderPanel(Container owner) {
        super(new BorderLayout());
        this.dockingManager = new DefaultDockingManager(this);
    }

    public DefaultDockingManager getDockingManager() {
        return dockingManager;
    }
}
