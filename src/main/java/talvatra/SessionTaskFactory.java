/*
 * Returns a fresh SessionData as the Handler2 on every provide call.
 */
package talvatra;

final class SessionTaskFactory implements ResultProvider {
	public Handler2 provide(){
		return new SessionData();
	}
}
