package talvatra;

final class PropertyViewFactory implements ResultProvider {
    public Handler2 provide() {
        // Each call returns a new, unshared SessionData instance.
        return new SessionData();
    }
}
