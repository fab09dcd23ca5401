/*
 * Decides, for every change in a set of log entries, which node kind to mark it with. process
 * sorts a copy of the entries and feeds each one to addRevision. Only after all of them are
 * recorded does it run markRevision on each, so marking sees the index built from the whole set.
 * addRevision records each change in a per-path IntervalTracker kept in a KeyedCache and updates
 * the trackers of ancestors. markRevision then sets each change's payload from its path's tracker.
 * Entries must come in strictly increasing revision order and share one root.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ChangeSetProcessor {
    public static void process(List entries) {
        // Sorts a copy, so the caller's list keeps its order.
        List ordered = new ArrayList(entries);
        // addRevision checks that each revision is above the previous one, so this ordering must
        // put the entries in ascending revision order with no duplicates.
        Collections.sort(ordered, new LogEntryRevisionComparator(false));

        ChangeSetProcessor processor = new ChangeSetProcessor();
        for (LogEntryData entry : (List<LogEntryData>)ordered) {
            processor.addRevision(entry);
        }

        // A separate second pass, so the mark for an earlier entry also reflects changes recorded
        // from later entries.
        for (LogEntryData entry2 : (List<LogEntryData>)ordered) {
            processor.markRevision(entry2);
        }

    }

    /**
     * Per-repository-path trackers, created on first access by getOrCreate.
     */
    private final KeyedCache index = new KeyedCache();
    /**
     * Starts at -1, so any revision of 0 or more passes the first check.
     */
    private long lastRevision = -1L;
    /**
     * Null until the first entry; after that, every entry must have an equal root.
     */
    private Handler3 lastRoot;

    public void addRevision(LogEntryData entry) {
        // Revisions 5 then 7 pass; 5 then 5, or 7 then 5, fail the check.
        Guard.checkCondition(entry.getRevision() > this.lastRevision);
        Guard.checkCondition(this.lastRoot == null || entry.getRoot().equals(this.lastRoot));
        this.lastRoot = entry.getRoot();
        this.lastRevision = entry.getRevision();
        // The index is updated only after both checks.
        ChangeSetProcessor.applyRevision(entry, this.index);
    }

    public void markRevision(LogEntryData entry) {
        ChangeSetProcessor.markNodeStates(entry.getChanges(), this.index);
    }

    private static void applyRevision(LogEntryData entry, KeyedCache index) {
        List changes = new ArrayList(entry.getChanges());
        // Processes the changes in the reverse of ByNameComparator's order.
        Collections.sort(changes, ReverseComparator.reverse(new ByNameComparator()));

        CopyPathMapper mapper = new CopyPathMapper(entry);
        for (RevisionRange4 change : (List<RevisionRange4>)changes) {
            Handler3 url = change.getStartRevision();
            long rev1 = change.getStartNumber();

            IntervalTracker tracker = index.getOrCreate(url.getRepoPath());
            tracker.record(change.getLocation(), rev1);

            Handler3 predecessor = mapper.mapUrl(url);
            // The path's tracker is cleared at rev1, after the record above, only when mapUrl
            // returns a predecessor whose tracker allows the change's end number; a null
            // predecessor leaves the recorded state alone.
            if (predecessor != null && index.getOrCreate(predecessor.getRepoPath()).isAllowedAt(change.getEndNumber())) {
                tracker.clearAt(rev1);
            }

            // Walk up to the root until an ancestor already covers this revision.
            RepositoryPath repoPath = change.getStartRevision().getRepoPath();
            // Each ancestor that does not yet allow rev1 is cleared at rev1 and the walk goes on.
            // The root is the last path checked, and a change on the root path skips the loop.
            while (!repoPath.isRoot()) {
                repoPath = repoPath.getParent();

                IntervalTracker ancestorTracker = index.getOrCreate(repoPath);
                if (ancestorTracker.isAllowedAt(rev1)) {
                    break;
                }

                ancestorTracker.clearAt(rev1);
            }
        }

    }

    private static void markNodeStates(Collection changes, KeyedCache index) {
        for (RevisionRange4 change : (Collection<RevisionRange4>)changes) {
            // DIRECTORY when the tracker for the change's path allows its start number, otherwise
            // UNKNOWN; getOrCreate gives an unseen path a new tracker.
            NodeKind2 kind = index.getOrCreate(change.getStartRevision().getRepoPath()).isAllowedAt(change.getStartNumber()) ? NodeKind2.DIRECTORY : NodeKind2.UNKNOWN;
            change.setPayload(kind);
        }

    }
}
