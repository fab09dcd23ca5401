/*
 * Tracks paths saved in change sets until matching entries appear in a loaded tree. The
 * constructor creates one empty tab in the notifier queue for each saved change set and remembers
 * that set's paths under the returned filter. processPending looks each remembered path up under a
 * root, first as a working-copy entry and then as a repository node. It collects the matches whose
 * status or kind is allowed, removes them from the pending set and hands them, with the filter, to
 * a PathRefreshTask run through EdtCheck.runOnEdt. The allowed sets are built once at class load,
 * and a valid license adds UNVERSIONED to each.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PendingActionTracker {

    // Class data
    //-----------

    private final static Set allowedStatuses = createAllowedStatuses();
    /**
     * Both sets are computed in static initializers, so the license is checked once, when the
     * class loads; a later license change does not alter them.
     */
    private final static Set allowedKinds = createAllowedKinds();

    // Data members
    //-------------

    private final Notifier queue = new Notifier();
    /**
     * Maps each tab filter to the mutable set of paths still waiting for a match; processPending
     * removes paths from these sets in place.
     */
    private final Map pendingPaths = new HashMap();

    // Class Methods
    //--------------

    public static boolean isAllowedStatus(ChangeItem addedItem) {
        return allowedStatuses.contains(addedItem.getDepth());
    }

    public static boolean isAllowedKind(Fetcher repositoryNode) {
        return allowedKinds.contains(repositoryNode.getStatus());
    }

    /**
     * Editable requires an allowed status that is also HISTORY_SCHEDULED, INCOMPLETE or UNCHANGED;
     * for example, MODIFIED is allowed but not editable.
     */
    public static boolean isEditableStatus(ChangeItem addedItem) {
        WorkingCopyStatus2 status = addedItem.getDepth();
        return allowedStatuses.contains(status)
                && (status == WorkingCopyStatus2.HISTORY_SCHEDULED
                        || status == WorkingCopyStatus2.INCOMPLETE || status == WorkingCopyStatus2.UNCHANGED);
    }

    public static boolean isEditableKind(Fetcher repositoryNode) {
        NodeState kind = repositoryNode.getStatus();
        return allowedKinds.contains(kind)
                && (kind == NodeState.HISTORY_SCHEDULED || kind == NodeState.INCOMPLETE || kind == NodeState.UNCHANGED);
    }

    // Constructors
    //-------------

    public PendingActionTracker(DefaultPersistable path) {
        Iterator it = path.getChangeSets().iterator();
        while (it.hasNext()) {
            PathListSettings settings = (PathListSettings) it.next();
            Filter2 decorator = this.queue.addTabWithFilter(settings.getText(),
                    Collections.EMPTY_SET,
                    settings.isDeleteWhenEmpty(),
                    settings.isRemoveUnchangedEntries());
            // The paths are copied into a new set, so later removals leave the settings' own
            // collection untouched.
            this.pendingPaths.put(decorator, new HashSet(settings.getPaths()));
        }
    }

    // Getters and Setters
    //--------------------

    public Notifier getQueue() {
        return queue;
    }

    // Methods
    // -------

    public void processPending(Filter2 decorator, Fetcher root) {
        Set paths = (Set) this.pendingPaths.get(decorator);
        // A filter that this tracker's constructor did not create has no pending paths, so the
        // call does nothing.
        if (paths == null) {
            return;
        }

        HashSet itemsToAdd = new HashSet();

        // Iterates over a snapshot, because matched paths are removed from the live set inside the
        // loop and that would break an iterator over the set itself.
        Iterator it = new ArrayList(paths).iterator();
        while (it.hasNext()) {
            String item = (String) it.next();

            RepositoryPath repositoryPath = RepositoryPath.fromString(item);
            // The root path skips the entry lookup and is tried only as a repository node.
            if (!repositoryPath.isRoot()) {
                ChangeItem found = EntryUtil.findMatchingEntry(root,
                        FilePath.of(repositoryPath.getPath()));
                // An entry match with a disallowed status is not final: the same path is still
                // tried as a node below, and paths that match neither way stay pending for a later
                // call.
                if (found != null && isAllowedStatus(found)) {
                    itemsToAdd.add(found);
                    paths.remove(item);
                    continue;
                }
            }

            Fetcher node = EntryUtil.findMatchingNode(root, repositoryPath);
            if (node != null && isAllowedKind(node)) {
                itemsToAdd.add(node);
                paths.remove(item);
            }
        }

        // This runs even when nothing matched, in which case it passes an empty set.
        EdtCheck.runOnEdt(new PathRefreshTask(this, itemsToAdd, decorator));
    }

    // Private Methods
    // ---------------

    private static Set createAllowedStatuses() {
        Set allowedStatuses = WorkingCopyStatus2.setOf(new WorkingCopyStatus2[]{
                WorkingCopyStatus2.ADDED,
                WorkingCopyStatus2.CASE_CHANGED,
                WorkingCopyStatus2.CONFLICT,
                WorkingCopyStatus2.COPIED,
                WorkingCopyStatus2.HISTORY_SCHEDULED,
                WorkingCopyStatus2.INCOMPLETE,
                WorkingCopyStatus2.MERGED,
                WorkingCopyStatus2.MISSING,
                WorkingCopyStatus2.MODIFIED,
                WorkingCopyStatus2.OBSTRUCTED,
                WorkingCopyStatus2.DELETED,
                WorkingCopyStatus2.REPLACED,
                WorkingCopyStatus2.UNCHANGED});

        if (License.getCurrent().isValid()) {
            allowedStatuses = WorkingCopyStatus2.withAll(
                    allowedStatuses, new WorkingCopyStatus2[] {
                    WorkingCopyStatus2.UNVERSIONED});
        }

        return allowedStatuses;
    }

    private static Set createAllowedKinds() {
        Set allowedKinds = NodeState.of(new NodeState[]{
                NodeState.ADDED,
                NodeState.CONFLICT,
                NodeState.COPIED,
                NodeState.HISTORY_SCHEDULED,
                NodeState.INCOMPLETE,
                NodeState.MISSING,
                NodeState.MODIFIED,
                NodeState.OBSTRUCTED,
                NodeState.REMOVED,
                NodeState.REPLACED,
                NodeState.UNCHANGED});

        if (License.getCurrent().isValid()) {
            allowedKinds = NodeState.union(allowedKinds, new NodeState[] {
                NodeState.UNVERSIONED});
        }

        return allowedKinds;
    }

}
