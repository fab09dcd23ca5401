package talvatra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.MenuSelectionManager;

/**
 * Registers the menu description listener with the menu selection manager
 * while the window is open.
 */
final class MenuManagerWindowListener extends WindowAdapter {
	final MenuDescriptionListener controller;

	MenuManagerWindowListener(MenuDescriptionListener controller) {
		this.controller = controller;
	}

	/**
	 * Added on open and removed on close, so the listener sits on the shared default manager only
	 * while the window is open.
	 */
	public void windowOpened(WindowEvent e) {
		MenuSelectionManager.defaultManager().addChangeListener(controller);
	}

	public void windowClosed(WindowEvent e) {
		MenuSelectionManager.defaultManager().removeChangeListener(controller);
	}
}
