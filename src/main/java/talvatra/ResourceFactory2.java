package talvatra;

/**
 * Supplies a new DefaultPersistable on every call.
 */
final class ResourceFactory2 implements ResultProvider {
    public Handler2 provide() {
        return new DefaultPersistable();
    }
}
