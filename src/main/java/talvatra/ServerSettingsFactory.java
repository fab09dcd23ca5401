/*
 * Factory that returns a new ServerSettings from each provide call.
 */
package talvatra;

final class ServerSettingsFactory implements ResultProvider {
    public Handler2 provide() {
        return new ServerSettings();
    }
}
