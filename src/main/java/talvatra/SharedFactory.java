package talvatra;

/**
 * Provides a new empty Monitor on each call, for the settings reader to fill.
 */
final class SharedFactory implements ResultProvider {
    public Handler2 provide() {
        return Monitor.createEmpty();
    }
}
