/*
 * Result provider that returns a fresh Workspace2 on every provide call.
 */
package talvatra;

final class DefaultFactory implements ResultProvider {
    public Handler2 provide() {
        return new Workspace2();
    }
}
