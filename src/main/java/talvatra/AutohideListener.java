/*
 * Turns a docking frame's auto-hide toggle into an action whose label and icon follow the frame's
 * state. onPerform fires the frame's own auto-hide action with a null event. onFrameChanged shows
 * "Dock" with the stop icon while the frame is auto-hidden or sliding out, and "Auto-hide"
 * otherwise.
 */
package talvatra;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameListener;

import javax.swing.Icon;
import javax.swing.UIManager;

final class AutohideListener extends DockableFrameAction implements DockableFrameListener {

	public AutohideListener(DockableFrame frame) {
		super(frame);
	}

	protected void onPerform(DockableFrame sourceFrame) {
		sourceFrame.getAutohideAction().actionPerformed(null);
	}

	protected void onFrameChanged(DockableFrame sourceFrame) {
		if (sourceFrame.isAutohide() || sourceFrame.isAutohideShowing()) {
			setName("Dock");
			setShortDescription("Dock");
			setIcon((Icon) UIManager.getDefaults().get("DockableFrameTitlePane.stopAutohideIcon"));
		} else {
			setName("Auto-hide");
			setShortDescription("Auto-hide");
			setIcon((Icon) UIManager.getDefaults().get("DockableFrameTitlePane.autohideIcon"));
		}
	}
}
