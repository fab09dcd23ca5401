/*
 * Refreshes the owning CommandRunner on every tree selection change, whatever the event says.
 */
package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionRefreshListener implements TreeSelectionListener {

	public void valueChanged(TreeSelectionEvent e) {
		target.refresh();
	}

	TreeSelectionRefreshListener(CommandRunner owner1) {
		this.target = owner1;
	}

	final CommandRunner target;
}
