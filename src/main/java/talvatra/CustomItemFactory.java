package talvatra;

/**
 * Returns a new IdKey (custom menu item) on every call, so no instance is shared.
 */
final class CustomItemFactory implements ResultProvider {
    public Handler2 provide() {
        return new IdKey();
    }
}
