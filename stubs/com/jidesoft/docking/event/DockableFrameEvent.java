// Stand-in for JIDE's commercial docking framework (com.jidesoft.docking.event), which no registry
// serves: a state change of a dockable frame, handed to its listeners.
package com.jidesoft.docking.event;

import com.jidesoft.docking.DockableFrame;
import java.util.EventObject;

public class DockableFrameEvent extends EventObject {
    public static final int DOCKABLE_FRAME_ADDED = 1;
    public static final int DOCKABLE_FRAME_REMOVED = 2;
    public static final int DOCKABLE_FRAME_DOCKED = 3;
    public static final int DOCKABLE_FRAME_AUTOHIDDEN = 4;
    public static final int DOCKABLE_FRAME_MAXIMIZED = 5;
    public static final int DOCKABLE_FRAME_RESTORED = 6;

    private final int id;

    public DockableFrameEvent(DockableFrame source, int id) {
        super(source);
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public DockableFrame getDockableFrame() {
        return (DockableFrame) getSource();
    }
}
