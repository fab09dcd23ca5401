/*
 * A base class that pairs a tree context node with a change-entry locator and a settable
 * timestamp. Subclasses supply a base revision, and resolveRevision returns that revision's child
 * at the locator. Several interface getters resolve to these two final fields, so every alias
 * returns the same objects for the life of the request.
 */
package talvatra;

public abstract class RevisionRequest implements NamedValue, DirectoryEntry {
    private final TreeNode2 requestContext;
    private final ChangeEntry2 locator;
    /**
     * Starts at 0 and changes only through setTimestamp.
     */
    private long timestamp;

    protected abstract Handler3 fetchRevision();

    protected RevisionRequest(TreeNode2 requestContext, ChangeEntry2 locator) {
        this.requestContext = requestContext;
        this.locator = locator;
    }

    public final TreeNode2 getContext() {
        return this.requestContext;
    }

    public final EntryListSource getSource() {
        return getContext();
    }

    public final ChangeEntry2 getLocation() {
        return this.locator;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final Handler3 resolveRevision() {
        // fetchRevision runs again on every call, and the result is not cached.
        Handler3 base = this.fetchRevision();
        return base.child(this.locator);
    }

    public Object getValue() {
        return this.getContext();
    }

    // The forms the drop handler calls: getParent() and getTreeNode() are getContext().
    public final TreeNode2 getParent() {
        return getContext();
    }

    public final TreeNode2 getTreeNode() {
        return getContext();
    }

    public final ChangeEntry2 getNodeObject() {
        return getLocation();
    }

    // The forms the scanner, ResultRefresher and RepositoryDeleteAction call: the locator.
    public final ChangeEntry2 getKey() {
        return getLocation();
    }

    public final ChangeEntry2 getEntry() {
        return getLocation();
    }

    public final ChangeEntry2 getRef() {
        return getLocation();
    }
}
