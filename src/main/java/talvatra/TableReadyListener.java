/*
 * Fits every column of the table's owner once, after the model first reports rows.
 */
package talvatra;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class TableReadyListener implements Runnable, TableModelListener {
	final AbstractRowTableModel table;
	final TableSettings owner;

	TableReadyListener(TableSettings owner, AbstractRowTableModel table) {
		this.owner = owner;
		this.table = table;
	}

	public void tableChanged(TableModelEvent e) {
		// Events that leave the table empty are ignored, and the listener stays attached.
		if (this.table.getRowCount() == 0) {
			// Nothing to do
			return;
		}
		// The listener detaches itself so the columns are fitted only once.
		this.table.removeTableModelListener(this);

		// Fitting is deferred with invokeLater until the current model event has been handled.
		SwingUtilities.invokeLater(this);
	}

	public void run() {
		this.table.getOwner().fitAllColumns();
	}
}
