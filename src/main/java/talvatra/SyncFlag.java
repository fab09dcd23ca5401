/*
 * One-way flag that can only become true, with synchronized reads and writes.
 */
package talvatra;

public final class SyncFlag {
	private boolean signaled;

	public SyncFlag() {
		this(false);
	}

	public SyncFlag(boolean initialValue) {
		this.signaled = initialValue;
	}

	public synchronized boolean isSignaled() {
		return this.signaled;
	}

	public synchronized void signal() {
		this.signaled = true;
	}
}
