/*
 * Window listener that, on the first windowOpened, removes itself and then flashes the window, so
 * each instance flashes only once.
 */
package talvatra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OneShotWindowListener extends WindowAdapter {

	final ModalDialogWindow window;
	final ModalDialogWindowFactory owner;

	OneShotWindowListener(ModalDialogWindowFactory owner,
			ModalDialogWindow window) {
		this.owner = owner;
		this.window = window;
	}

	public void windowOpened(WindowEvent e) {
		window.removeWindowListener(this);
		AlwaysOnTopHelper.flashWindow(window);
	}
}
