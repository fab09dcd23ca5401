/*
 * Returns a fresh ExportBackupSettings as the Handler2 on every provide call.
 */
package talvatra;

final class PlainTaskFactory implements ResultProvider {
	public Handler2 provide(){
		return new ExportBackupSettings();
	}
}
