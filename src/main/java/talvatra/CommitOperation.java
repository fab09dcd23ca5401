/*
 * Commits a set of selection groups to Subversion, one commit per distinct group key, then unlocks
 * the requested entries and reports the new revisions. execute merges groups that share a (first,
 * second) key, sorts the keys, and hands each key's operations to commitGroup. commitGroup turns
 * those operations into root entries, then into files, then into one SVNKit commit packet. After
 * all commits, unlockAll releases collected lock targets and the config cache is overwritten with
 * an empty map. The two static status sets are fixed once, when the class loads, from the current
 * license.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNCommitClient;
import org.tmatesoft.svn.core.wc.SVNCommitPacket;

import lombok.SneakyThrows;

public final class CommitOperation implements CommandHandler {
    /**
     * Evaluated once at class load: a valid license adds UNVERSIONED and MISSING to the default
     * statuses, otherwise only the defaults apply.
     */
    public final static Set primaryTypes = License.getCurrent().isValid() ? extendedTypes() : defaultTypes();
    public final static Set secondaryTypes = License.getCurrent().isValid() ? extendedKinds() : defaultKinds();

    /**
     * Elements are cast to SelectionGroup2 in execute, so any other element type fails there with
     * ClassCastException.
     */
    private final Set items;
    private final boolean keepLocks;
    private final ConfigWriter cache;

    public CommitOperation(Set items, boolean keepLocks, ConfigWriter cache) {
        this.items = items;
        this.keepLocks = keepLocks;
        this.cache = cache;
    }

    /**
     * Groups with equal first and second values share one SortKey, so their entries pile into one
     * list and are committed together. For example, two groups keyed ("fix", X) yield one commit,
     * not two. Unlock targets from all groups are pooled and released only after every commit.
     */
    public void execute(Context context, ClientHolder svnInterface, ChangeObserver eventAdapter, Callbacks callbacks, DoubleValueListener progress, CancelToken cancelToken) throws SVNException {
        MultiValueMap map = new MultiValueMap();
        Set unlockTargets = new HashSet();

        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            SelectionGroup2 group = (SelectionGroup2) iterator.next();
            SortKey key = new SortKey(group.getFirst(), group.getSecond());

            for (Iterator iterator2 = group.getEntries().iterator(); iterator2.hasNext();) {
                CollectionFactory factory = (CollectionFactory) iterator2.next();
                map.addValue(key, factory);
            }

            unlockTargets.addAll(group.getUnlockable());
        }

        List revisions = new ArrayList();

        List keys = new ArrayList(map.keys());
        // Sorting the keys makes the commits, and so the revision numbers, follow SortKey order
        // rather than the set's iteration order.
        Collections.sort(keys);

        for (Iterator keysIterator = keys.iterator(); keysIterator.hasNext();) {
            SortKey key = (SortKey) keysIterator.next();
            List group = new ArrayList(map.getValues(key));
            Collections.sort(group, new RootEntryComparator());

            // The key's first value is passed as the commit message; a result of -1 means nothing
            // was committed and is left out of the summary.
            long newRevision = commitGroup(context, svnInterface, eventAdapter, callbacks, progress, group, key.getFirst());
            if (newRevision != -1) {
                revisions.add(new Long(newRevision));
            }
        }

        unlockAll(unlockTargets, context, svnInterface, eventAdapter, progress);

        // The cache is overwritten with an empty map after the commits and unlock finish; an
        // exception earlier in execute skips this.
        cache.store(new HashMap());

        if (revisions.isEmpty()) {
            eventAdapter.onMessage("Nothing to commit");
        } else {
            // Builds the summary from the kept revisions in commit order, e.g. revisions 41 and 42
            // give "Committed revision 41, 42".
            StringBuffer buffer = new StringBuffer();
            buffer.append("Committed revision ");
            for (Iterator iterator = revisions.iterator(); iterator.hasNext();) {
                Long revisionNumber = (Long) iterator.next();
                buffer.append(revisionNumber);
                if (iterator.hasNext()) {
                    buffer.append(", ");
                }
            }
            eventAdapter.onMessage(buffer.toString());
        }
    }

    /**
     * Returns the new revision, or -1 when the group yields no files or SVNKit collects no
     * packets. Progress is split into two parts: 0 to 0.1 for gathering entries and 0.1 to 1.0 for
     * the commit itself.
     */
    private long commitGroup(Context context, ClientHolder svnInterface, ChangeObserver eventAdapter, Callbacks callbacks, DoubleValueListener progress, List group, String message) throws SVNException {
        progress.setDoubleValue(0.0);

        List deferred = new ArrayList();
        List threadsafe = new ArrayList();

        partitionOperations(group, deferred, threadsafe);

        progress.report(Messages.withEllipsis("Preparing commit"));
        KeyedEntrySet allDirect = new KeyedEntrySet();

        DoubleValueListener collectionProgress = SubProgressReporter.subProgress(progress, 0.0, 0.1);
        ProgressIterator collectionIterator = new ProgressIterator(threadsafe, collectionProgress);

        while (collectionIterator.hasNext()) {
            CollectionFactory factory = (CollectionFactory) collectionIterator.next();

            Collection direct = factory.createCollection(context, svnInterface, eventAdapter, callbacks, collectionIterator);
            allDirect.addAll(new KeyedEntrySet(direct));
        }

        // Deferred operations run in reverse RootEntryComparator order and report to a null
        // monitor, so they add no progress.
        Collections.sort(deferred, new RootEntryComparator());
        Collections.reverse(deferred);
        for (Iterator iterator = deferred.iterator(); iterator.hasNext();) {
            DeferredOperation operation = (DeferredOperation) iterator.next();

            Collection direct = operation.createCollection(context, svnInterface, eventAdapter, callbacks, NullProgressMonitor.getInstance());
            allDirect.addAll(new KeyedEntrySet(direct));
        }

        Set roots = new HashSet();

        // removeRedundant runs over the merged entries from both kinds of operation before roots
        // are built; the roots set then drops duplicate roots.
        for (Iterator iterator = CommitPlan.removeRedundant(allDirect).iterator(); iterator.hasNext();) {
            CollectionFactory operation = (CollectionFactory) iterator.next();
            roots.add(operation.createRoot());
        }

        List files = toFiles(roots, context);
        if (files.isEmpty()) {
            logger.debug("Nothing to commit");
            eventAdapter.onMessage("Nothing to commit");
            return -1L;
        }

        logger.debug("Committing " + files + " (" + roots + ") with (keepLocks=" + this.keepLocks + ")");

        SubProgressReporter.subProgress(progress, 0.1, 1.0).report(Messages.withEllipsis("Committing files"));

        SVNCommitClient commitClient = svnInterface.getCommitClient(eventAdapter.createEventHandler(progress, true));

        commitClient.setCommitParameters(new DefaultCommitParameters());

        // Uses SVNKit's five-flag form: keepLocks from the constructor, force true, non-recursive
        // over the computed roots, and packets combined per repository.
        SVNCommitPacket[] packets = commitClient.doCollectCommitItems((File[]) files.toArray(new File[files.size()]), this.keepLocks, true, false, true);
        try {
            if (packets.length == 0) {
                logger.debug("Nothing to commit");
                eventAdapter.onMessage("Nothing to commit");
                return -1L;
            }
            // Combined packets mean more than one packet can only come from more than one
            // repository, which this method rejects.
            if (packets.length != 1) {
                throw new UnexpectedStateException("Committing to multiple repositories at once is currently not supported.");
            }
            return commitClient.doCommit(packets[0], this.keepLocks, true, message, null).getNewRevision();
        } finally {
            // Disposal in finally runs on every exit path, including the early return and the
            // exception, so whatever collection acquired is released.
            for (int i = 0; i < packets.length; i++) {
                SVNCommitPacket packet = packets[i];
                packet.dispose();
            }
        }
    }

    private static Set defaultTypes() {
        return WorkingCopyStatus2.setOf(
                new WorkingCopyStatus2[]{
                        WorkingCopyStatus2.ADDED,
                        WorkingCopyStatus2.CASE_CHANGED,
                        WorkingCopyStatus2.COPIED,
                        WorkingCopyStatus2.MERGED,
                        WorkingCopyStatus2.MODIFIED,
                        WorkingCopyStatus2.DELETED,
                        WorkingCopyStatus2.REPLACED,
                        WorkingCopyStatus2.UNCHANGED
                }
        );
    }

    private static Set extendedTypes() {
        return WorkingCopyStatus2.withAll(defaultTypes(), new WorkingCopyStatus2[]{
                WorkingCopyStatus2.UNVERSIONED,
                WorkingCopyStatus2.MISSING}
        );
    }

    private static Set defaultKinds() {
        return NodeState.of(
                new NodeState[]{
                        NodeState.ADDED,
                        NodeState.COPIED,
                        NodeState.MODIFIED,
                        NodeState.REMOVED,
                        NodeState.REPLACED,
                        NodeState.UNCHANGED
                }
        );
    }

    private static Set extendedKinds() {
        return NodeState.union(defaultKinds(), new NodeState[]{
                NodeState.UNVERSIONED,
                NodeState.MISSING
        });
    }

    /**
     * Converts each root entry to a working-copy file through the context, in the set's iteration
     * order.
     */
    private static List toFiles(Set roots, Context context) {
        List files = new ArrayList();
        for (Iterator iterator = roots.iterator(); iterator.hasNext();) {
            ChangeEntry2 root = (ChangeEntry2) iterator.next();
            files.add(context.toFile(root));
        }
        return files;
    }

    /**
     * Sorts operations into the two output lists, keeping their relative order; DeferredOperation
     * instances are deferred and everything else is handled with progress reporting.
     */
    private static void partitionOperations(List group, List deferred, List threadsafe) {
        for (Iterator iterator = group.iterator(); iterator.hasNext();) {
            CollectionFactory operation = (CollectionFactory) iterator.next();

            if (operation instanceof DeferredOperation) {
                deferred.add((DeferredOperation) operation);
            } else {
                threadsafe.add(operation);
            }
        }
    }

    /**
     * SneakyThrows lets the SVNException from doUnlock propagate without declaring it; an empty
     * set returns before any client is created.
     */
    @SneakyThrows
    private static void unlockAll(Set unlockable, Context context, ClientHolder svnInterface, ChangeObserver eventAdapter, DoubleValueListener progress) {
        if (unlockable.isEmpty()) {
            return;
        }

        List files = EntryUtil.sortAndResolvePaths(context, unlockable);
        logger.debug("Unlocking " + files);

        // The second argument false asks SVNKit not to break locks held by others.
        svnInterface.createWCClient(eventAdapter.createEventHandler(progress, true)).doUnlock((File[]) files.toArray(new File[files.size()]), false);
    }

}
