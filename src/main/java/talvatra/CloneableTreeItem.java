/*
 * Clones a Handler2 tree and records, in a shared SimpleCache, each copied node against the node
 * it came from. The public constructor starts at the root and initializes at once. Child clones
 * reuse the parent's factory, identity map, tracker, context and cache, and cloneChild initializes
 * them.
 */
package talvatra;

public final class CloneableTreeItem extends ObjectCloner {

    private final SimpleCache callback;

    public CloneableTreeItem(Handler2 root, SimpleCache callback, LocationConverter context)
            throws KeywordSubstitutionException {
        super(root, context);
        this.callback = callback;
        initialize();
    }

    private CloneableTreeItem(Handler2 child, TreeNodeFilter factory, SimpleCache identityMap,
            WriteTracker parent, LocationConverter context, SimpleCache callback) {
        super(child, factory, identityMap, parent, context);
        Guard.requireNonNull(callback);
        this.callback = callback;
    }

    protected Object cloneChild(Handler2 childRoot) throws KeywordSubstitutionException {
        CloneableTreeItem clone = new CloneableTreeItem(childRoot, getFactory(), getIdentityMap(), getTracker(),
                getContext(), this.callback);
        clone.initialize();
        return clone;
    }

    protected Handler2 cloneSelf() throws KeywordSubstitutionException {
        Handler2 v = super.cloneSelf();
        // The cache maps the new copy v to its source, getRoot().
        this.callback.put(v, getRoot());
        return v;
    }

}
