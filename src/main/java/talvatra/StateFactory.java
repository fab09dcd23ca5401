/*
 * Supplies a new ApplicationSettings instance on each provide call.
 */
package talvatra;

final class StateFactory implements ResultProvider {
	public Handler2 provide() {
		return new ApplicationSettings();
	}
}
