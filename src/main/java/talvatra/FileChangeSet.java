/*
 * Gathers file-system change events under one root directory as paths relative to that root. Paths
 * go into two sets: modified for the event kinds 4, 128 and 64, and complete for every other kind.
 * A complete entry replaces a modified one for the same path, and a later modified event does not
 * demote it. getChanges returns a fresh snapshot of FlaggedKey objects whose flag is true for
 * modified paths. cancel drops paths at or below a directory. acquire and release keep a usage
 * count. Every method that touches the sets or the count is synchronized.
 */
package talvatra;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Represents a set of changes in a tree.
 */
final class FileChangeSet {
    private static final Logger2 logger = LoggerFactory2.lookupService("sc.filewatcher.changes");

    /**
     * Paths of changes added as modified.
     */
    private final Set modifiedPaths = new HashSet();

    /**
     * Paths of changes added as complete.
     */
    private final Set completePaths = new HashSet();

    private final File changeRoot;
    private final RepositoryPath rootPath;

    /**
     * release reports true only when the count drops to exactly zero. An extra release takes it
     * below zero and reports false.
     */
    private int usageCount;

    public FileChangeSet(final File changeRoot) {
        Guard.requireNonNull(changeRoot);

        this.changeRoot = changeRoot;
        this.rootPath = toPath(changeRoot);
    }

    public synchronized Set getChanges() {
        // A new set is built on each call, so later events do not change a result already
        // returned.
        final Set changes = new HashSet();
        for (final Iterator i = this.modifiedPaths.iterator(); i.hasNext();) {
            final RepositoryPath p = (RepositoryPath) i.next();
            changes.add(new FlaggedKey(p, true));
        }

        for (final Iterator i = this.completePaths.iterator(); i.hasNext();) {
            final RepositoryPath p = (RepositoryPath) i.next();
            changes.add(new FlaggedKey(p, false));
        }

        return changes;
    }

    public synchronized File getChangeRoot() {
        return this.changeRoot;
    }

    public synchronized void acquire() {
        this.usageCount++;
    }

    public synchronized boolean release() {
        this.usageCount--;
        return this.usageCount == 0;
    }

    public synchronized void clear() {
        this.modifiedPaths.clear();
        this.completePaths.clear();
    }

    public synchronized void onFileEvent(final FileChangeEvent event) {
        final RepositoryPath path = RepositoryPath.fromString(event.getFile().getAbsolutePath().replace(File.separatorChar, '/')).relativeTo(this.rootPath);
        // Files outside the root have no relative path and are ignored.
        if (path == null) {
            return;
        }

        final int kind = event.getKind();
        final boolean modified = kind == 4 ||
                                 kind == 128 ||
                                 kind == 64;

        // A path already marked complete stays complete even when it later reports a modification.
        if (modified && !this.completePaths.contains(path)) {
            this.modifiedPaths.add(path);

            if (logger.isTraceEnabled()) {
                logger.trace("Added modified " + path + " to changeset " + this.changeRoot);
            }
        }
        else if (!modified) {
            // Completing a path also removes it from the modified set, so a path is never in both
            // sets.
            this.completePaths.add(path);
            this.modifiedPaths.remove(path);

            if (logger.isTraceEnabled()) {
                logger.trace("Added complete " + path + " to changeset " + this.changeRoot);
            }
        }
    }

    /**
     * Unsynchronized entry point; the locking happens inside onFileEvent.
     */
    public void handle(final FileChangeEvent event) {
        onFileEvent(event);
    }

    public synchronized void cancel(final RepositoryPath path, final boolean recursive) {
        if (logger.isTraceEnabled()) {
            logger.trace("Going to cancel " + path + " " + (recursive ? "recursively" : "") + " from changeset " + this.changeRoot);
        }

        // Both sets are pruned with the same rule.
        FileChangeSet.removeCancelled(this.modifiedPaths, path, recursive, this.rootPath);
        FileChangeSet.removeCancelled(this.completePaths, path, recursive, this.rootPath);

        if (logger.isTraceEnabled()) {
            logger.trace("Still keeping " + this.modifiedPaths + " " + this.completePaths);
        }
    }

    private static RepositoryPath toPath(final File file) {
        return RepositoryPath.fromString(file.getAbsolutePath().replace('\\', '/'));
    }

    /**
     * Removes a path if it equals the cancelled directory or is a direct child of it. When
     * recursive, any path that relativeTo places under the directory is removed too. For example,
     * cancelling /a non-recursively removes /a and /a/b but keeps /a/b/c. Removal goes through the
     * iterator so the loop can continue.
     */
    private static void removeCancelled(final Set set, final RepositoryPath cancelledDir, final boolean recursive, final RepositoryPath changeRoot) {
         for (final Iterator i = set.iterator(); i.hasNext();) {
            final RepositoryPath p = (RepositoryPath) i.next();
            if (p.equals(cancelledDir) || (p.getParent() != null && p.getParent().equals(cancelledDir)) ||
                (recursive && p.relativeTo(cancelledDir) != null)) {
                if (logger.isTraceEnabled()) {
                    logger.trace("Cancelled directory " + p + " from changeset " + changeRoot);
                }

                i.remove();
            }
        }
    }
}
