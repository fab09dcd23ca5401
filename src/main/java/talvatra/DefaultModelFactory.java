/*
 * Provider that returns a new DirectoryOpener on each provide call.
 */
package talvatra;

final class DefaultModelFactory implements ResultProvider {

    public Handler2 provide() {
        return new DirectoryOpener();
    }
}
