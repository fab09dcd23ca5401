/*
 * Runnable that enables or disables the target handler's cancel action, using the flag fixed at
 * construction.
 */
package talvatra;

class EnableTask implements Runnable {

	final boolean enabled;
	final ProgressHandler target;

	EnableTask(ProgressHandler target, boolean enabled) {
		this.target = target;
		this.enabled = enabled;
	}

	public void run() {
		target.getCancelAction().setEnabled(enabled);
	}
}
