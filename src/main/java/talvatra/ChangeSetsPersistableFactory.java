/*
 * Result provider that creates a new DefaultPersistable on each provide call.
 */
package talvatra;

final class ChangeSetsPersistableFactory implements ResultProvider {
    public Handler2 provide() {
        return new DefaultPersistable();
    }
}
