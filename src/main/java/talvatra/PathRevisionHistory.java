/*
 * Records how a path's URL moved across revisions, newest node first, with each node mapping
 * currentUrl back to baseUrl at a stored revision. pushRevision extends the chain when the URL
 * changes. resolveRevision rewrites a URL back through every node and looks up a lock revision in
 * PendingLockRegistry. remap rebuilds the whole chain under another repository path.
 */
package talvatra;

final class PathRevisionHistory {
    private Handler3 currentUrl;
    private Handler3 baseUrl;
    private long revision;
    private PathRevisionHistory previous;

    public PathRevisionHistory(final Handler3 url, final Handler3 baseUrl, final long revision) {
        this.revision = revision;
        this.currentUrl = Guard.requireNonNull(url);
        this.baseUrl = Guard.requireNonNull(baseUrl);
    }

    public Handler3 getUrl() {
        return currentUrl;
    }

    public void pushRevision(final Handler3 url, final long revision) {
        // The same URL only updates the revision. A new URL pushes a copy of the current node,
        // chain included, and the old current URL becomes the base. Example: current A, base B,
        // revision 5; pushRevision(C, 9) gives current C, base A, revision 9, with previous (A, B,
        // 5).
        if (CompareUtils.equalsNullSafe(currentUrl, url)) {
            this.revision = revision;
        } else {
            PathRevisionHistory shared = previous;
            previous = new PathRevisionHistory(currentUrl, baseUrl, this.revision);
            previous.previous = shared;
            baseUrl = currentUrl;
            currentUrl = url;
            this.revision = revision;
        }
    }

    public PathRevision resolveRevision(final Handler3 target, final long lockRevision, final PendingLockRegistry locker) {
        // A target outside currentUrl skips the chain: the URL stays unchanged and its lock is
        // looked up at lockRevision.
        return !currentUrl.isAncestorOf(target) ? new PathRevision(target, locker.findLock(target, lockRevision)) : resolveChain(this, target, lockRevision, locker);
    }

    public PathRevisionHistory remap(final RepositoryPath path) {
        // Each URL keeps only its root (withEmptyPath) and gets the new path appended, node by
        // node down the chain.
        PathRevisionHistory remapped = new PathRevisionHistory(Handler3.withEmptyPath(currentUrl).child(path), Handler3.withEmptyPath(baseUrl).child(path), revision);
        if (previous != null) {
            remapped.previous = previous.remap(path);
        }

        return remapped;
    }

    private static PathRevision resolveChain(PathRevisionHistory state, Handler3 url, final long revision, final PendingLockRegistry locker) {
        Long lockRevision = null;
        long minRevision = -1L;

        for (; state != null; state = state.previous) {
            if (lockRevision == null) {
                // The lock is searched with the URL as rewritten so far, until one is accepted. It
                // is accepted only if it is not above this node's revision and not below
                // minRevision.
                lockRevision = locker.findLock(url, revision);
                if (lockRevision != null && (lockRevision > state.revision || lockRevision < minRevision)) {
                    lockRevision = null;
                }
            }

            Guard.requireNonNull(state.currentUrl.isAncestorOf(url));
            // Rewrites the URL from this node's currentUrl onto its baseUrl. The next node's lower
            // bound then becomes this node's revision plus 1.
            url = state.baseUrl.child(url.pathRelativeTo(state.currentUrl));
            minRevision = state.revision + 1L;
        }

        return new PathRevision(url, lockRevision);
    }
}
