/*
 * Supplies a new SessionFactory2, built with a null argument, on every provide call.
 */
package talvatra;

final class ProviderFactory implements ResultProvider {
    public Handler2 provide() {
        return new SessionFactory2(null);
    }
}
