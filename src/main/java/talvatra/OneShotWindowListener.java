package talvatra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OneShotWindowListener extends WindowAdapter {

	final ModalDialogWindow window;
	final WindowFactory2 owner;

	OneShotWindowListener(WindowFactory2 owner,
			ModalDialogWindow window) {
		this.owner = owner;
		this.window = window;
	}

	public void windowOpened(WindowEvent e) {
		window.removeWindowListener(this);
		AlwaysOnTopHelper.flashWindow(window);
	}
}
