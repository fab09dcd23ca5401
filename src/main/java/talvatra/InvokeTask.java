/*
 * Runnable that calls reset on the held ButtonStateHandler when run.
 */
package talvatra;

class InvokeTask implements Runnable {
	final ButtonStateHandler task;

	InvokeTask(ButtonStateHandler line) {
		this.task = line;
	}

	public void run() {
		this.task.reset();
	}
}
