/*
 * Connects a Swing list selection to a CommandRunner, calling refresh once for each completed
 * selection change.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionRefreshListener implements ListSelectionListener {

	public void valueChanged(ListSelectionEvent e) {
		// Only settled selections trigger a refresh.
		if (e.getValueIsAdjusting())
			return;
		target.refresh();
	}

	SelectionRefreshListener(CommandRunner owner1) {
		this.target = owner1;
	}

	final CommandRunner target;
}
