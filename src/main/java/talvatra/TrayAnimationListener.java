/*
 * Timer listener that hands each tick to SystemTrayIcon.onTimerTick for its owner.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TrayAnimationListener implements ActionListener {
	final SystemTrayIcon owner;

	TrayAnimationListener(SystemTrayIcon owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		SystemTrayIcon.onTimerTick(owner);
	}
}
