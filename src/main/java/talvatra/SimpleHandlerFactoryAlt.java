/*
 * Supplies a new SimpleHandler instance on each provide call.
 */
package talvatra;

final class SimpleHandlerFactoryAlt implements ResultProvider {
    public Handler2 provide() {
        return new SimpleHandler();
    }
}
