/*
 * Supplies a new EncodingSettings instance on every provide call.
 */
package talvatra;

final class ConsoleViewFactory implements ResultProvider {
    public Handler2 provide() {
        return new EncodingSettings();
    }
}
