package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Refreshes its target on every selection change, whatever the change is.
 */
class TreeSelectionHandler2 implements TreeSelectionListener {
	final Refreshable target;

	TreeSelectionHandler2(Refreshable target) {
		this.target = target;
	}

	public void valueChanged(TreeSelectionEvent event) {
		target.refresh();
	}

	
}
