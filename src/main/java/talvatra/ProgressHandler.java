/*
 * Forwards progress values and messages to a wrapped listener. It also keeps a BusyState that
 * serves as both the busy flag and the cancel token. setActive changes the busy flag under the
 * handler's lock and then posts a notifier to the EDT. markDone flips the token that anyActive
 * reports. reset clears everything in a fixed order.
 */
package talvatra;

public final class ProgressHandler implements CheckableSource, DoubleValueListener {
	private final DoubleValueListener delegate;
	private final TransferStatsPanel progressTracker;
	private final BusyState busyState;
	private ConfirmableAction cancelAction;

	public ProgressHandler(DoubleValueListener progressListener, TransferStatsPanel progressService) {
		// Only the listener is checked for null; the stats panel is stored as given.
		Guard.requireNonNull(progressListener);
		this.progressTracker = progressService;
		this.delegate = progressListener;
		this.busyState = new BusyState();
	}

	@Override
	public void setDoubleValue(double value) {
		this.delegate.setDoubleValue(value);
	}

	@Override
	public void report(String message) {
		this.delegate.report(message);
	}

	public void reset() {
		// Clears busy first, then resets the state, blanks the message with null and stops the
		// stats tracker.
		this.setActive(false);
		this.busyState.reset();
		this.report(null);
		this.progressTracker.stop();
	}

	@Override
	public boolean anyActive() {
		// Asked as the cancel token: true once the stop action has marked the operation done.
		return this.busyState.isDone();
	}

	public void setActive(final boolean running) {
		synchronized (this) {
			this.busyState.setBusy(running);
		}

		// Posted after the lock is released, so EDT work never runs while holding this handler's
		// lock.
		EdtCheck.runOnEdt(new BusyStateNotifier(this, running));
	}

	public ConfirmableAction getCancelAction() {
		// Created lazily and disabled on first request; later calls return the same action.
		if (this.cancelAction == null) {
			this.cancelAction = new CancelProgressAction(this);
			this.cancelAction.setName(StopMessages.stopText());
			this.cancelAction.setIcon(Filter.getStopIcon());
			this.cancelAction.setShortDescription(StopMessages.stopTooltip());
			this.cancelAction.setEnabled(false);
		}

		return this.cancelAction;
	}

	public void markDone() {
		this.busyState.markDone();
	}

	/**
	 * A static accessor giving classes in the package access to the shared BusyState.
	 */
	static BusyState getBusyState(ProgressHandler handler) {
		return handler.busyState;
	}
}
