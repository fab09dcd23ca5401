/*
 * Supplies a new LogRangeSettings instance on every provide call.
 */
package talvatra;

final class CommitViewFactory implements ResultProvider {
    public Handler2 provide() {
        return new LogRangeSettings();
    }
}
