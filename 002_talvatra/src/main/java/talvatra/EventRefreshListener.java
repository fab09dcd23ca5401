package talvatra;

class EventRefreshListener implements Listener {

	public void onEvent(Event2 event) {
		// Any event refreshes the target, whatever its content.
		target.refresh();
	}

	EventRefreshListener(RefreshTarget owner1) {
		this.target = owner1;
	}

	final RefreshTarget target;
}
