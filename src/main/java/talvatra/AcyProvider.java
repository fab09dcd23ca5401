package talvatra;

/**
 * Builds the application's window registry over the context's main menu factory; the context
 * runs it on the event dispatch thread.
 */
class AcyProvider implements ParamsSupplier {
    final ProjectContext3 owner;

    AcyProvider(ProjectContext3 owner) {
        this.owner = owner;
    }

    public Object get2() {
        return new WindowRegistry(ProjectContext3.dispatcherOf(owner));
    }
}
