/*
 * Runs a delegate task while counting depth on a shared AbstractTask, then queues itself on the
 * event thread, where the guard is finished with the busy flag once the depth is back to zero.
 */
package talvatra;

class CallbackWrapper implements Runnable, OperationTask2 {
	private final OperationTask2 delegate;
	private final AbstractTask guard;
	private boolean busy;

	public CallbackWrapper(OperationTask2 delegate, AbstractTask guard) {
		Guard.requireNonNull(delegate);
		Guard.requireNonNull(guard);

		this.delegate = delegate;
		this.guard = guard;

		this.guard.onChanged(false);
	}

	public void execute(DoubleValueListener progress, CancelToken cancel) {
		AbstractTask.incrementDepth(guard);

		busy = true;
		try {
			delegate.execute(progress, cancel);
			// Reached only when the delegate returns normally; any exception leaves busy true.
			busy = false;
		} catch (ValidationException e) {
			// busy stays set and is passed on in run()
		} finally {
			AbstractTask.decrementDepth(guard);

			EdtCheck.runOnEdt(this);
		}
	}

	public void run() {
		// If another execute on the same guard has started in the meantime, the depth is above
		// zero and finishing is left to that call.
		if (AbstractTask.getDepth(guard) == 0) {
			guard.finish(busy);
		}
	}

	public String toString() {
		return delegate.toString();
	}
}
