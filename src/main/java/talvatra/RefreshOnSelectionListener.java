/*
 * Refreshes the target on every tree selection change, without looking at which paths the event
 * added or removed.
 */
package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class RefreshOnSelectionListener implements TreeSelectionListener {
	final Refreshable target;

	RefreshOnSelectionListener(Refreshable target) {
		this.target = target;
	}

	public void valueChanged(TreeSelectionEvent event) {
		target.refresh();
	}

	
}
