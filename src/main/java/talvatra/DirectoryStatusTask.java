package talvatra;

/**
 * Writes a working copy back into the model it was cloned from: each working node is registered
 * with the original node the cache pairs it with, so cloning fills the originals instead of new
 * objects. Nodes without an original (added to the working copy) are created as usual.
 */
final class DirectoryStatusTask extends ObjectCloner {

    private final SimpleCache cache;

    DirectoryStatusTask(Handler2 working, LocationConverter saver, SimpleCache cache)
            throws KeywordSubstitutionException {
        super(working, saver);
        this.cache = Guard.requireNonNull(cache);
        // initialize() runs only after the cache is assigned, since resolveRootKey reads it.
        initialize();
    }

    private DirectoryStatusTask(DirectoryStatusTask parent, Handler2 child) {
        super(child, parent.getFactory(), parent.getIdentityMap(), parent.getTracker(), parent.getContext());
        this.cache = parent.cache;
    }

    public void execute() throws KeywordSubstitutionException {
        cloneRoot();
    }

    protected Handler2 resolveRootKey() throws KeywordSubstitutionException {
        // The cache maps each clone to the original it was copied from.
        final Handler2 original = (Handler2) this.cache.get(getRoot());
        return original != null ? original : super.resolveRootKey();
    }

    protected Object cloneChild(Handler2 child) throws KeywordSubstitutionException {
        DirectoryStatusTask nested = new DirectoryStatusTask(this, child);
        nested.initialize();
        return nested;
    }
}
