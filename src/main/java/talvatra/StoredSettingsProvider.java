/*
 * ResultProvider that returns a new StoredSettings on every provide call.
 */
package talvatra;

final class StoredSettingsProvider implements ResultProvider {
	public Handler2 provide() {
		return new StoredSettings();
	}
}
