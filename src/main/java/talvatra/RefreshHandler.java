/*
 * Refreshes the target on every event, ignoring the event's content.
 */
package talvatra;

class RefreshHandler implements Listener {
	final Refreshable target;

	RefreshHandler(Refreshable target) {
		this.target = target;
	}

	public void handle(Event2 event) {
		target.refresh();
	}

	
}
