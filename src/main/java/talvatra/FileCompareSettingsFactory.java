/*
 * Supplies a new FileCompareSettings handler on each provide call.
 */
package talvatra;

final class FileCompareSettingsFactory implements ResultProvider {
    public Handler2 provide() {
        return new FileCompareSettings();
    }
}
