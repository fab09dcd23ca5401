/*
 * Returns a fresh BasicSettings as the Handler2 on every provide call.
 */
package talvatra;

final class BasicTaskFactory implements ResultProvider {
	public Handler2 provide(){
		return new BasicSettings();
	}
}
