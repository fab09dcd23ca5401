package talvatra;

/**
 * Starts the panel's pending work once, unless it has already been started.
 */
class DeferredStarter implements Runnable {
	final PageProgressTask panel;

	DeferredStarter(PageProgressTask panel) {
		this.panel = panel;
	}

	public void run() {
		// The editing flag makes commit and start run at most once while it stays set.
		if (PageProgressTask.isEditing(this.panel))
			return;

		PageProgressTask.setEditing(this.panel, true);

		PageProgressTask.commitPending(this.panel);
		PageProgressTask.getPanel(this.panel).showCurrent();
	}
}
