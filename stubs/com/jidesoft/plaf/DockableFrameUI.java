// Stand-in for JIDE's commercial docking framework (com.jidesoft.plaf.DockableFrameUI), which no
// registry serves: the UI class of a dockable frame; the project only uses it to find its icons.
package com.jidesoft.plaf;

import javax.swing.plaf.PanelUI;

public abstract class DockableFrameUI extends PanelUI {
}
