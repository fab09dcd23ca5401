/*
 * Returns a fresh LogRangeSettings as the Handler2 on every provide call.
 */
package talvatra;

final class LogRangeTaskFactory implements ResultProvider {
	public Handler2 provide(){
		return new LogRangeSettings();
	}
}
