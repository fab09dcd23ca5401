/*
 * Factory that returns a new KeyStrokeBinding from each provide call.
 */
package talvatra;

final class KeyStrokeBindingFactory implements ResultProvider {
    public Handler2 provide() {
        return new KeyStrokeBinding();
    }
}
