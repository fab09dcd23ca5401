/*
 * Factory that returns a new AcceleratorMapping from each provide call.
 */
package talvatra;

final class ActionFactory implements ResultProvider {
    public Handler2 provide() {
        return new AcceleratorMapping();
    }
}
