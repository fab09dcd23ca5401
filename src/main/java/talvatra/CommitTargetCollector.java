/*
 * Finds extra directories to add to a commit in two passes. The first pass adds parent directories
 * whose working-copy status is deleted and whose children are all already in the commit. The
 * second adds directories left without children once the commit's entries are taken out. collect
 * seeds the shared knownPaths set with the root of every element. Each directory either pass
 * accepts joins knownPaths, so a later check treats it as a covered child when deciding about its
 * parent. The deleted pass runs first; directories it accepts, or that the tracker reports as
 * deleted, are removed from the empty pass's input.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import lombok.SneakyThrows;

final class CommitTargetCollector {

    private static final Logger2 log = LoggerFactory2.getLogger("talvatra.command.commit");

    // Entries already covered by the commit, extended by the directories collected here
    private final Set knownPaths;

    /**
     * Passed to CommitPlan.isIncluded and also decides whether missing children are ignored when
     * listing a directory.
     */
    private final boolean includeMissing;

    private final Context entryFactory;

    private final ClientHolder clientFactory;

    /**
     * Collects deleted and empty parent directories of the given modifiables as additional commit targets.
     */
    public static KeyedEntrySet collect(KeyedEntrySet elements, StatusEventCollector tracker, final boolean collectDeleted,
                                        final boolean collectEmpty, boolean includeMissing,
                                        Context entryFactory, ClientHolder client) {
        // knownPaths starts with the root of every element, including elements that findTargets
        // later skips.
        Set paths = collectPaths(elements);
        CommitTargetCollector collector = new CommitTargetCollector(paths, includeMissing, entryFactory, client);
        return collector.collectFrom(elements, tracker, collectDeleted, collectEmpty);
    }

    private CommitTargetCollector(Set knownPaths, boolean includeMissing,
                                  Context entryFactory, ClientHolder clientFactory) {
        this.knownPaths = knownPaths;
        this.includeMissing = includeMissing;
        this.entryFactory = entryFactory;
        this.clientFactory = clientFactory;
    }

    private KeyedEntrySet collectFrom(KeyedEntrySet elements, StatusEventCollector tracker, boolean collectDeleted,
                                      boolean collectEmpty) {
        Set deletedDirs = tracker.getDeletedDirectories();
        Set pendingDirs = tracker.getPendingDirectories();
        KeyedEntrySet targets = new KeyedEntrySet();

        Set paths = new HashSet();
        // Despite the names, findTargets returns the roots of the included elements (the deleted
        // pass's input). It fills paths with those roots' parent directories that the tracker
        // lists as pending (the empty pass's input).
        Set foundDirs = findTargets(elements, pendingDirs, paths);

        Set deleted;
        if (collectDeleted) {
            // collectDeletedDirs also adds to paths every directory it checked and rejected, so
            // those become candidates for the empty pass.
            deleted = collectDeletedDirs(foundDirs, paths);
            for (Iterator iter = deleted.iterator(); iter.hasNext();) {
                RepositoryPath path = (RepositoryPath) iter.next();
                targets.add(new Committable(path, CommitKind.DELETED));
            }
        } else {
            // With no deleted pass, nothing is subtracted from paths below.
            deleted = Collections.EMPTY_SET;
        }

        if (collectEmpty) {
            // Directories already being committed as deleted, whether found by this class or
            // reported by the tracker, are kept out of the empty-directory search.
            paths.removeAll(deleted);
            paths.removeAll(deletedDirs);
            Set emptyDirs = collectEmptyDirectories(paths);
            for (Iterator iter = emptyDirs.iterator(); iter.hasNext();) {
                RepositoryPath path = (RepositoryPath) iter.next();
                targets.add(new EmptyParentDelete(path));
            }
        }

        return targets;
    }

    private Set findTargets(KeyedEntrySet targets, Set pendingDirs, Set foundDirs) {
        Set matches = new HashSet();
        Iterator tit = targets.iterator();
        while (tit.hasNext()) {
            CollectionFactory target = (CollectionFactory) tit.next();
            // Elements that CommitPlan.isIncluded rejects for this includeMissing setting
            // contribute neither a root nor a parent.
            if (!CommitPlan.isIncluded(target, includeMissing)) {
                continue;
            }
            RepositoryPath path = target.createRoot().getParent();
            // An element whose root has no parent is skipped entirely, so its root is not returned
            // either.
            if (path == null) {
                continue;
            }
            if (pendingDirs.contains(path)) {
                foundDirs.add(path);
            }
            matches.add(target.createRoot());
        }
        return matches;
    }

    /**
     * Collects the parent directories of the given entries that are deleted and have no children
     * besides known ones. Checked directories that don't qualify are added to foundDirs.
     */
    @SneakyThrows
    private Set collectDeletedDirs(Set modifiables, Set foundDirs) {
        Set deleted = new HashSet();
        // Directories that need no further check
        Set missing = new HashSet();

        // Modifiables that are RepositoryPath instances count as already checked, so they are
        // never status-walked as parents.
        for (Iterator iter = modifiables.iterator(); iter.hasNext();) {
            ChangeEntry2 entry = (ChangeEntry2) iter.next();
            if (entry instanceof RepositoryPath) {
                missing.add(entry);
            }
        }

        // Descending name order: each round takes the path that sorts last, and parents added
        // later join the same ordering. The set also merges a parent shared by several entries.
        SortedSet toCheck = new TreeSet(ReverseComparator.reverse(ChangeEntryNameComparator.createDefault()));
        for (Iterator iter = modifiables.iterator(); iter.hasNext();) {
            ChangeEntry2 entry = (ChangeEntry2) iter.next();
            RepositoryPath path = entry.getParent();
            if (path != null) {
                toCheck.add(path);
            }
        }

        toCheck.removeAll(missing);

        StatusFlags filter = new StatusFlags(false, false, false, false, false, false, true);
        StatusReporter2 client = clientFactory.getStatusClient(new SvnProgressHandler(NullProgressMonitor.getInstance(), null));

        // A path is walked at most once, because it enters missing before its status walk.
        while (!toCheck.isEmpty()) {
            RepositoryPath path = (RepositoryPath) toCheck.first();
            toCheck.remove(path);

            if (missing.contains(path)) {
                continue;
            }

            missing.add(path);

            NodeCache cache = new NodeCache(entryFactory);
            // With IMMEDIATES depth, the cache receives the directory itself and its direct
            // children, keyed by logical path.
            client.walkStatus(entryFactory.toFile(path), SVNDepth.IMMEDIATES, filter, cache,
                                       null, null);

            Map<RepositoryPath, SVNStatus> names = cache.getEntries();
            SVNStatus rootEntry = names.get(path);

            // A directory with no status, or one not scheduled for deletion, is handed to the
            // empty pass instead.
            if (rootEntry == null || rootEntry.getContentsStatus() != SVNStatusType.STATUS_DELETED) {
                foundDirs.add(path);
                continue;
            }

            Set children = new HashSet(names.keySet());
            children.remove(path);

            // Known children don't prevent the directory from being treated as deleted
            children.removeAll(knownPaths);

            // Any remaining unknown child keeps the directory out of the deleted set.
            if (!children.isEmpty()) {
                foundDirs.add(path);
                continue;
            }

            deleted.add(path);
            // Recording it in knownPaths lets its parent's check treat it as a covered child.
            // Example: a/b/f1 is committed and a/b is deleted and holds only f1. a/b is accepted,
            // then a is queued, and a is also accepted if a/b is its only child.
            knownPaths.add(path);

            // Descendants are covered by the deleted directory
            for (Iterator ctit = new HashSet(toCheck).iterator(); ctit.hasNext();) {
                RepositoryPath toCheckChild = (RepositoryPath) ctit.next();
                // The loop iterates over a copy of toCheck, so removing from the set itself is
                // allowed here.
                if (path.isAncestorOf(toCheckChild)) {
                    toCheck.remove(toCheckChild);
                }
            }

            // The parent is queued even if it was already checked; the missing test at the top of
            // the loop skips it then.
            RepositoryPath parent = path.getParent();
            if (parent != null) {
                toCheck.add(parent);
            }
        }

        return deleted;
    }

    /**
     * Collects the directories among the given paths and their parents that have no remaining children.
     */
    @SneakyThrows
    private Set collectEmptyDirectories(Set paths) {
        // One status client serves the child listings; the state lookups below each get their own
        // client without a progress handler.
        StatusReporter2 client = clientFactory.getStatusClient(new SvnProgressHandler(NullProgressMonitor.getInstance(), null));

        List toCheck = new ArrayList(paths);

        log.info(new StringBuffer().append("Collecting empty directories out of ").append(toCheck).toString());

        Collections.sort(toCheck, ChangeEntryNameComparator.createDefault());
        // Sorting then reversing gives descending name order, the same order the deleted pass
        // uses.
        Collections.reverse(toCheck);

        Set collectedDirs = new HashSet();

        while (!toCheck.isEmpty()) {
            // Parents found during the loop are appended at the end rather than sorted in, so they
            // are checked after the initial candidates.
            RepositoryPath path = (RepositoryPath) toCheck.remove(0);
            // The repository root is never collected.
            if (path.isRoot()) {
                continue;
            }

            // The directory is empty if all of its children have been collected already
            Set remaining = new HashSet();
            remaining.addAll(listChildren(path, client));
            // The walk also reports the directory itself, so that entry is dropped; directories
            // collected earlier in this call no longer count as children.
            remaining.remove(path);
            remaining.removeAll(collectedDirs);
            if (remaining.isEmpty()) {
                // Only directories in NORMAL or NONE state qualify; added, changed or obstructed
                // directories stay out (NodeState reports a NONE status as OBSTRUCTED as well).
                NodeState state = SvnStatusUtil.findStatusRecord(path, entryFactory, clientFactory.getStatusClient(null));
                if (state == NodeState.UNCHANGED || state == NodeState.OBSTRUCTED && SvnStatusUtil.getStatus(entryFactory.toFile(path),
                        clientFactory.getStatusClient(null)).getContentsStatus() == SVNStatusType.STATUS_NONE) {
                    log.info(new StringBuffer().append("Found empty directory ").append(path).toString());
                    collectedDirs.add(path);
                    knownPaths.add(path);
                    if (path.getParent() != null) {
                        // The parent only becomes a candidate; it still has to pass its own
                        // emptiness and state checks.
                        toCheck.add(path.getParent());
                    }
                }
            } else {
                // A non-empty directory can't have empty ancestors
                toCheck.removeAll(PathUtils.ancestorPathsOf(path));
            }
        }

        return collectedDirs;
    }

    @SneakyThrows
    private Set listChildren(RepositoryPath path, StatusReporter2 client) {
        // IMMEDIATES lists the direct children
        NodeCache cache = new NodeCache(entryFactory);
        // Same filter as the deleted pass.
        StatusFlags filter = new StatusFlags(false, false, false, false, false, false, true);
        client.walkStatus(entryFactory.toFile(path),
                SVNDepth.IMMEDIATES, filter,
                cache, null, null);

        Iterator children = cache.getEntries().values().iterator();
        Set entries = new HashSet();
        while (children.hasNext()) {
            ExternalStatus status = (ExternalStatus) children.next();
            // Externals are skipped, so they never make a directory count as non-empty.
            if (status.getContentsStatus() == SVNStatusType.STATUS_EXTERNAL) {
                continue;
            }

            ChangeEntry2 entry = entryFactory.toLogicalPath(status.getFile(), status.getKind());
            // An entry not yet in knownPaths is listed whatever its status.
            if (!knownPaths.contains(entry)) {
                entries.add(entry);
            }

            boolean missing = includeMissing && status.getContentsStatus() == SVNStatusType.STATUS_MISSING;
            // Missing counts only when includeMissing is set. Deleted counts for directories and
            // for files no longer on disk, so a deleted file still present stays listed.
            boolean deleted = status.getContentsStatus() == SVNStatusType.STATUS_DELETED
                    && (status.getKind() != SVNNodeKind.FILE || !status.getFile().exists());

            // Missing and deleted children are only listed if they are not known yet
            if (!(missing || deleted)) {
                // A known child is therefore listed only when it is neither missing nor deleted.
                // For example, a known file scheduled for deletion and gone from disk does not
                // keep its parent non-empty.
                entries.add(entry);
            }
        }

        return entries;
    }

    /**
     * Takes the root of every element without inclusion filtering; the result seeds knownPaths.
     */
    private static Set collectPaths(KeyedEntrySet elements) {
        Set paths = new HashSet();
        for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
            CollectionFactory modifiable = (CollectionFactory) iterator.next();
            paths.add(modifiable.createRoot());
        }
        return paths;
    }
}
