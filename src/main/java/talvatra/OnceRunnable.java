/*
 * Runnable that activates its ItemActivator on every run but runs the delegate only on the first
 * run.
 */
package talvatra;

public final class OnceRunnable implements Runnable {
	private final ItemActivator helper;

	/**
	 * The delegate is null once it has run, or when none was given.
	 */
	private Runnable delegate;

	public OnceRunnable(final PaneGroup context, Runnable delegate) {
		this.helper = new ItemActivator(context);

		this.delegate = delegate;
	}

	public void run() {
		helper.activate();

		if (delegate != null) {
			// The field is cleared before the delegate runs, so a nested or later run skips it
			// even if the delegate throws.
			final Runnable runnable = delegate;
			delegate = null;
			runnable.run();
		}
	}
}
