/*
 * Returns a fresh DefaultSettings as the Handler2 on every provide call.
 */
package talvatra;

final class DefaultTaskFactory implements ResultProvider {
	public Handler2 provide(){
		return new DefaultSettings();
	}
}
