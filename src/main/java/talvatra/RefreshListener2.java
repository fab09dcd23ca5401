/*
 * Refreshing restarts the owner: finishB first, then startB.
 */
package talvatra;

final class RefreshListener2 implements Refreshable7 {
	private final ThreadGuard owner;

	public RefreshListener2(ThreadGuard owner) {
		this.owner = owner;
	}

	public void refresh() {
		owner.finishB();
		owner.startB();
	}
}
