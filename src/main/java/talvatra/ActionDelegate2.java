package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each timer tick to the tray icon.
 */
class ActionDelegate2 implements ActionListener {
	final SystemTrayIcon owner;

	ActionDelegate2(SystemTrayIcon owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		SystemTrayIcon.onTimerTick(owner);
	}
}
