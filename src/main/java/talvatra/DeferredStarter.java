package talvatra;

/**
 * Starts the panel's pending work once, unless it has already been started.
 */
class DeferredStarter implements Runnable {
	final ActionPanel2 panel;

	DeferredStarter(ActionPanel2 panel) {
		this.panel = panel;
	}

	public void run() {
		// The editing flag makes commit and start run at most once while it stays set.
		if (ActionPanel2.isEditing(this.panel))
			return;

		ActionPanel2.setEditing(this.panel, true);

		ActionPanel2.commitPending(this.panel);
		ActionPanel2.getPanel(this.panel).showCurrent();
	}
}
