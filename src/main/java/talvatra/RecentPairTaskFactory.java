/*
 * Returns a fresh RecentPairHistory as the Handler2 on every provide call.
 */
package talvatra;

final class RecentPairTaskFactory implements ResultProvider {
	public Handler2 provide(){
		return new RecentPairHistory();
	}
}
