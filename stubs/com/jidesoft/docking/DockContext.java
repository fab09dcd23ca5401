// Stand-in for JIDE's commercial docking framework (com.jidesoft.docking), which no registry serves:
// the initial place of a dockable frame, as the project's code sets it.
package com.jidesoft.docking;

public class DockContext {
    public static final int DOCK_SIDE_NORTH = 1;
    public static final int DOCK_SIDE_SOUTH = 2;
    public static final int DOCK_SIDE_EAST = 4;
    public static final int DOCK_SIDE_WEST = 8;

    private int initMode;
    private int initSide = DOCK_SIDE_SOUTH;
    private int initIndex;

    public int getInitMode() { return initMode; }
    public void setInitMode(int initMode) { this.initMode = initMode; }
    public int getInitSide() { return initSide; }
    public void setInitSide(int initSide) { this.initSide = initSide; }
    public int getInitIndex() { return initIndex; }
    public void setInitIndex(int initIndex) { this.initIndex = initIndex; }
}
