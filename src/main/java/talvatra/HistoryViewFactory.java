/*
 * Supplies a new LogSettings instance on every provide call.
 */
package talvatra;

final class HistoryViewFactory implements ResultProvider {
    public Handler2 provide() {
        return new LogSettings();
    }
}
