/*
 * Builds the set of entries to commit from a group of working-copy paths, along with the locked
 * files found on the way. Each path goes through processStatuses, whose status walks report to a
 * StatusEventCollector, optionally chained with a caller cache. The collector's entries are then
 * joined by the added, replaced or unversioned ancestors that collectStatuses finds and, when
 * asked, by targets from CommitTargetCollector. removeRedundant then drops any entry that lies
 * under a deleted or missing ancestor entry, so the result is complete only after every earlier
 * step has run.
 */
package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import lombok.SneakyThrows;

public final class CommitPlan {
    private static final Logger2 LOG = LoggerFactory2.getLogger("talvatra.command.commit");

    /**
     * Entries left after removeRedundant; paths holds the locked files the scanner reported.
     */
    private final KeyedEntrySet statuses;
    private final Set paths;

    @SneakyThrows
    public static CommitPlan create(Collection<RepositoryPath> paths,
                                    Context clientRoot, ChoiceMode recursiveMode, boolean allowUnversioned,
                                    boolean allowDeletion, boolean updateFile, boolean withIgnore,
                                    boolean collectLockedFiles, boolean includeEmptyDirectories,
                                    boolean skipExternalsInfo, boolean extendedScan,
                                    AbstractCache cache,
                                    ClientHolder changes, DoubleValueListener progress, CancelToken ui) {
        try {
            final SvnProgressHandler handlerHolder = new SvnProgressHandler(progress, ui);

            ValidationException.applyFlag(ui, true);

            final WorkingCopyFiles files = new WorkingCopyFiles(clientRoot.getRoot());
            final StatusEventCollector scanner = new StatusEventCollector(clientRoot, allowDeletion, updateFile,
                    includeEmptyDirectories, collectLockedFiles, extendedScan, files, progress);
            // The same object is the iterator over the requested paths and, through chainedCache3,
            // the status handler the walks report to. Recursion is on for every depth except
            // EMPTY2.
            final PendingEntryIterator statusCollection = new PendingEntryIterator(paths,
                    recursiveMode != ChoiceMode.EMPTY2, allowUnversioned, scanner, clientRoot, files);
            AbstractCache chainedCache3 = statusCollection;
            // With a caller cache, statuses go to both that cache and the collection through
            // CompositeHandler; without one, they go only to the collection.
            if (cache != null) {
                chainedCache3 = new CompositeHandler(clientRoot, cache, statusCollection);
            }

            final KeyedEntrySet result = new KeyedEntrySet();
            // Deletion is forced only for INFINITY or IMMEDIATES depth with allowDeletion set. For
            // example, depth FILES with allowDeletion true still passes false.
            processStatuses(statusCollection, clientRoot,
                    (recursiveMode == ChoiceMode.INFINITY || recursiveMode == ChoiceMode.IMMEDIATES) && allowDeletion,
                    allowUnversioned, changes, handlerHolder, recursiveMode, files, chainedCache3);

            result.addAll(scanner.getEntries());
            // collectStatuses looks at the parents of what has been gathered so far, so it has to
            // run after the scanner's entries are added.
            result.addAll(collectStatuses(clientRoot, changes, result));

            if (withIgnore || collectLockedFiles) {
                result.addAll(CommitTargetCollector.collect(result, scanner, withIgnore, collectLockedFiles,
                        skipExternalsInfo, clientRoot, changes));
            }

            final KeyedEntrySet result2 = removeRedundant(result);
            final Set<RepositoryPath> lockedFiles = scanner.getLockedFiles();

            return new CommitPlan(result2, lockedFiles);
        } catch (InternalAppError e) {
            // An InternalAppError becomes the working-copy properties error. The throw that
            // follows makes the method end in an exception even if that call returns.
            WorkingCopyScanner.throwWcPropsError();
            throw new UnexpectedStateException();
        }
    }

    /**
     * Keeps one entry per root path, with a later duplicate replacing an earlier one. It then
     * drops every entry that has an ancestor entry for which isIncluded(..., true) holds. For
     * example, with a (DELETED) and a/b (ADDED), a/b is removed because a is a deletion, and a is
     * kept.
     */
    public static KeyedEntrySet removeRedundant(KeyedEntrySet committables) {
        final Map<ChangeEntry2, CollectionFactory> map = new HashMap<>();
        for (Iterator n = committables.iterator(); n.hasNext(); ) {
            final CollectionFactory committable = (CollectionFactory) n.next();
            map.put(committable.createRoot(), committable);
        }

        for (Iterator n = committables.iterator(); n.hasNext(); ) {
            final CollectionFactory committable2 = (CollectionFactory) n.next();
            final ChangeEntry2 path = committable2.createRoot();
            // The list can include the path itself, which is skipped so that an entry never
            // removes itself.
            final List<ChangeEntry2> parents = (List<ChangeEntry2>) PathUtils.withAncestors(path);
            for (ChangeEntry2 element : parents) {
                if (path.equals(element)) {
                    continue;
                }

                final CollectionFactory otherCommittable = map.get(element);
                if (otherCommittable != null) {
                    if (isIncluded(otherCommittable, true)) {
                        // One deleted ancestor is enough, so the rest of the chain is not checked.
                        map.remove(path);
                        break;
                    }
                }
            }
        }

        return new KeyedEntrySet(map.values());
    }

    /**
     * With port set, a MissingItemDelete counts as a deletion. Otherwise only a Committable of
     * kind DELETED does, and any other type returns false.
     */
    public static boolean isIncluded(CollectionFactory committable, boolean port) {
        if (port && committable instanceof MissingItemDelete) {
            return true;
        }

        if (!(committable instanceof Committable)) {
            return false;
        }

        return ((Committable) committable).getKind() == CommitKind.DELETED;
    }

    private CommitPlan(KeyedEntrySet statuses, Set paths) {
        this.statuses = statuses;
        this.paths = paths;
    }

    public KeyedEntrySet getStatuses() {
        return this.statuses;
    }

    public Set getPaths() {
        return this.paths;
    }

    /**
     * Walks the status of each path from the iterator and sends the results to cache. An existing
     * path is walked at the chosen depth, or checked on its own for EMPTY2. A path missing on disk
     * is covered by walking its parent's files, and it is remembered for processDirectories, which
     * runs after all paths.
     */
    @SneakyThrows
    private static void processStatuses(Iterator iterator, Context clientRoot, boolean force,
                                        boolean withIgnore, ClientHolder clientHolder,
                                        SvnProgressHandler handlerHolder, ChoiceMode recursiveMode,
                                        WorkingCopyFiles files, AbstractCache cache) {
        final StatusReporter2 repository = clientHolder.getStatusClient(handlerHolder);

        // The first flag is the caller's allowUnversioned value, passed in under the name
        // withIgnore.
        final StatusFlags options = new StatusFlags(withIgnore, false, force,
                false, false, false, true);

        final Set<RepositoryPath> deletedPaths = new HashSet<>();
        while (iterator.hasNext()) {
            final ChangeEntry2 workingLocation = (ChangeEntry2) iterator.next();
            final File file = clientRoot.toFile(workingLocation);

            if (FileLinkUtil.exists(file, false)) {
                // For EMPTY2 only this one path's status is fetched, instead of a walk.
                if (recursiveMode == ChoiceMode.EMPTY2) {
                    final ExternalStatus status = SvnStatusUtil.getStatus(file, repository);

                    // A null status means there is nothing to report for this path.
                    if (status != null) {
                        cache.handleStatus(status);
                    }
                } else {
                    repository.walkStatus(file, recursiveMode.getSvnDepth(), options, cache, null, null);
                }
            } else {
                // Missing paths: walk the files of the parent directory instead
                repository.walkStatus(file.getParentFile(), SVNDepth.FILES, options, cache, null, null);
                // Stored as a RepositoryPath so that processDirectories can walk it again.
                deletedPaths.add(RepositoryPath.fromString(workingLocation.getPath()));
            }
        }

        processDirectories(clientRoot, files, repository, options, deletedPaths);
    }

    // Walks the files of each missing directory once more with a handler of its own
    @SneakyThrows
    private static void processDirectories(Context clientRoot, WorkingCopyFiles files, StatusReporter2 repository,
                                           StatusFlags options, Set deletedPaths) {
        // Nothing happens unless WorkingCopyFiles.isEnabled reports true.
        if (!WorkingCopyFiles.isEnabled()) {
            return;
        }

        for (Iterator n = deletedPaths.iterator(); n.hasNext(); ) {
            final RepositoryPath location = (RepositoryPath) n.next();
            final File directory = clientRoot.toFile(location);
            repository.walkStatus(directory, SVNDepth.FILES, options, new StatusToggleHandler(clientRoot,
                    files), null, null);
        }
    }

    /**
     * Climbs from each committable's parent and adds an entry for every ancestor that is added,
     * replaced or unversioned, stopping at the first ancestor in any other state. For example, for
     * a/b/f with a/b added and a unversioned, it adds a/b as ADDED and a as an UnversionedItem. It
     * then checks a's parent, if getParent gives one, and stops there unless that parent is also
     * in one of the three states.
     */
    private static KeyedEntrySet collectStatuses(Context handler, ClientHolder clientHolder,
                                                  KeyedEntrySet committables) {
        final List<RepositoryPath> paths = new LinkedList<>();
        for (Iterator n = committables.iterator(); n.hasNext(); ) {
            final CollectionFactory committable = (CollectionFactory) n.next();
            final RepositoryPath path = committable.createRoot().getParent();
            if (path != null) {
                paths.add(path);
            }
        }

        final KeyedEntrySet result = new KeyedEntrySet();

        final Set<RepositoryPath> pathsSet = new HashSet<>();
        while (!paths.isEmpty()) {
            final RepositoryPath f = paths.remove(0);

            // A shared ancestor, such as the common parent of two files in one directory, is
            // queried only once.
            if (!pathsSet.add(f)) {
                continue;
            }

            // A failing lookup counts as no status: nothing is added and the climb stops at this
            // path.
            try {
                final NodeState status = SvnStatusUtil.findStatusRecord(f, handler, clientHolder.getStatusClient(null));
                if (status == NodeState.ADDED || status == NodeState.REPLACED || status == NodeState.UNVERSIONED) {
                    if (status == NodeState.ADDED) {
                        result.add(new Committable(f, CommitKind.ADDED));
                    } else if (status == NodeState.REPLACED){
                        result.add(new Committable(f, CommitKind.REPLACED));
                    } else if (status == NodeState.UNVERSIONED) {
                        result.add(new UnversionedItem(f));
                    }

                    // Only a matching path queues its parent, so the climb ends at the first
                    // ancestor that is in none of the three states.
                    if (f.getParent() != null) {
                        paths.add(f.getParent());
                    }
                }
            } catch (SVNException e) {
                // no status
            }
        }

        return result;
    }
}
