package talvatra;

public abstract class AbstractPanel2 extends ButtonPanelBase {
	private final ChangeAcceptor errorHandler;

	protected abstract void doWork() throws ItemException;

	protected AbstractPanel2(ChangeAcceptor errorHandler) {
		this.errorHandler = (ChangeAcceptor) Guard.requireNonNull(errorHandler);
	}

	/**
	 * An ItemException from doWork goes to the error handler and skips onSuccess. Other exceptions
	 * propagate unchanged.
	 */
	protected final void closeDialog() {
		try {
			doWork();
		} catch (ItemException exception) {
			this.errorHandler.accept(exception);
			return;
		}

		onSuccess();
	}

	protected void onSuccess() {
		super.closeDialog();
	}
}
