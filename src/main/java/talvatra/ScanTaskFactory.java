/*
 * Returns a fresh ScanSettings as the Handler2 on every provide call.
 */
package talvatra;

final class ScanTaskFactory implements ResultProvider {
	public Handler2 provide(){
		return new ScanSettings();
	}
}
