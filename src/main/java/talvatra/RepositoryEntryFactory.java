/*
 * Supplies repository login panels built from the stored settings, entry name and the owner's
 * parent request, with get2 returning createEntry's result as a plain Object.
 */
package talvatra;

class RepositoryEntryFactory implements ParamsSupplier {

    final AuthenticatedSettings settings;
    final String entryName;
    final AuthenticationCache owner;

    RepositoryEntryFactory(AuthenticationCache owner, AuthenticatedSettings settings, String entryName) {
        this.owner = owner;
        this.settings = settings;
        this.entryName = entryName;
    }

    /**
     * Every call builds a new login dialog. Nothing is cached between calls.
     */
    public RepositoryLoginPanel createEntry() {
        // The owner's parent request is looked up on each call, not saved when the factory is
        // built.
        return new RepositoryLoginPanel(this.settings, this.entryName, AuthenticationCache.getParentRequest(owner));
    }

    public Object get2() {
        return createEntry();        
    }
}
