package talvatra;

/**
 * Always provides the same Monitor instance.
 */
final class SharedFactory implements ResultProvider {
    public Handler2 provide() {
        return Monitor.getInstance();
    }
}
