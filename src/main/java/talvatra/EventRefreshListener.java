/*
 * Refreshes the owning CommandRunner on every Event2 it is handed, whatever the event holds.
 */
package talvatra;

class EventRefreshListener implements Listener {

	public void handle(Event2 event) {
		target.refresh();
	}

	EventRefreshListener(CommandRunner owner1) {
		this.target = owner1;
	}

	final CommandRunner target;
}
