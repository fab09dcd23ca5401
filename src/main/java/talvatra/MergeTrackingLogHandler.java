/*
 * Consumes SVNKit log entries to find branch and tag creations and adds their logs to a
 * RevisionTracker's log source. A list of RangeEntry path ranges maps each changed path through
 * earlier copies, and a RemovalState records adds and deletes. For each entry, creations are
 * detected first against the state left by earlier entries; only then are the entry's copies and
 * modifications applied. Created logs whose path the entry's CopyPathMapper maps are parked in
 * pending until a branch created at that path takes them as children. flushPending must follow the
 * last entry so that logs still parked are added.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.wc.SVNRevision;

final class MergeTrackingLogHandler implements ISVNLogEntryHandler {

    private final Handler3 startPath;
    private final MultiValueMap pending;
    private final RevisionTracker target;
    private final PathMapping repository;
    private final List ranges;
    private final RemovalState mergeState;

    public MergeTrackingLogHandler(Entry remote, Handler3 startPath, RevisionTracker local) {
        Guard.requireNonNull(local);

        target = local;
        this.startPath = startPath;
        pending = new MultiValueMap();
        ranges = new ArrayList();
        repository = remote.getLayout();
        mergeState = new RemovalState();

        // The seed range goes from the layout root path to itself. Later ranges are added only by
        // handleCopy, and none are ever removed.
        ranges.add(new RangeEntry(repository.getRootPath(), repository.getRootPath(), Long.MAX_VALUE));
    }

    public void handleLogEntry(SVNLogEntry logEntry) {
        LogEntryData entry = new LogEntryData(logEntry, startPath);

        long currentRevision = entry.getRevision();
        // Entries at or below the tracker's revision are ignored, which matches getStartRevision
        // starting the log at that revision.
        if (currentRevision <= target.getRevision()) {
            return;
        }

        CopyPathMapper copyPathDetector = new CopyPathMapper(entry);

        Iterator i = entry.getChanges().iterator();
        while (i.hasNext()) {
            RevisionRange4 change = (RevisionRange4) i.next();

            Handler3 path = change.getPath();

            // Only the most specific ranges covering the path are tried, and each one maps the
            // path at this revision to a possible branch root.
            Iterator j = selectApplicable(ranges, path).iterator();
            while (j.hasNext()) {
                RangeEntry range = (RangeEntry) j.next();

                MappingResult result = range.resolve(path, currentRevision, mergeState);

                Handler3 possibleBranchRoot = result.getTarget();
                PathMatch pathMatch = repository.resolveInfo(possibleBranchRoot);


                // A creation is recorded only for an ADDED or COPIED change whose mapped path
                // resolves to a layout match with a root that isRoot. Folder kinds other than
                // BRANCH and TAG are skipped by continue.
                if (pathMatch != null && pathMatch.getRoot().isRoot()) {

                    ChangeType action = change.getKind();
                    if (action == ChangeType.ADDED || action == ChangeType.COPIED) {
                        //new branch or tag
                        Change log;

                        SvnFolderKind matchedPathKind = pathMatch.getFolderKind();
                        if (matchedPathKind == SvnFolderKind.BRANCH) {
                            ContainerNode branchLog = new ContainerNode(
                                new RevisionItem(possibleBranchRoot, currentRevision), pathMatch.getRevision(), false
                            );
                            log = branchLog;

                            // Logs parked earlier under this exact path become children of the new
                            // branch log. The key is then removed so that flushPending does not
                            // add them a second time.
                            Iterator x = pending.getValues(path).iterator();
                            while (x.hasNext()) {
                                Change nested = (Change) x.next();
                                branchLog.add(nested);
                            }
                            pending.removeKey(path);
                        } else if (matchedPathKind == SvnFolderKind.TAG) {
                            log = new NamedEntry(
                                new RevisionItem(possibleBranchRoot, currentRevision), pathMatch.getRevision()
                            );
                        } else {
                            continue;
                        }

                        log.setRevision(result.getRevision());

                        Handler3 mapped = copyPathDetector.mapUrl(path);
                        // If this entry's CopyPathMapper maps the path, the log is parked under
                        // the mapped path; otherwise it goes straight into the tracker's log
                        // source.
                        if (mapped != null) {
                            pending.addValue(mapped, log);
                        } else {
                            target.getLogSource().add(log);
                        }
                    }
                }
            }
        }

        // Runs only after detection over every change, so this entry's copies and deletes affect
        // the ranges and state seen by later entries only.
        i = entry.getChanges().iterator();
        while (i.hasNext()) {
            RevisionRange4 change = (RevisionRange4) i.next();
            handleCopy(change);
            handleModification(change);
        }
    }

    public SVNRevision getStartRevision() {
        // A negative tracker revision is clamped, so -1 becomes revision 0.
        return SVNRevision.create(Math.max(0L, target.getRevision()));
    }

    /**
     * pending is not cleared, so a second call adds the same logs again.
     */
    public void flushPending() {
        ContainerNode log = target.getLogSource();

        Iterator i = pending.keys().iterator();
        while (i.hasNext()) {
            Iterator j = pending.getValues((Handler3) i.next()).iterator();
            while (j.hasNext()) {
                Change delta = (Change) j.next();
                log.add(delta);
            }
        }
    }

    /**
     * Keeps only the covering ranges with the deepest path, and keeps ranges with equal paths
     * together. Example with ranges A, B and C all covering the path, where A covers B but not the
     * reverse, and B and C cover each other: A is added, B replaces it, then C is appended.
     */
    private static List selectApplicable(List list, Handler3 path) {
        List result = new ArrayList();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            RangeEntry entry = (RangeEntry) i.next();

            if (!entry.getPath().covers(path)) {
                continue;
            }

            if (result.isEmpty()) {
                result.add(entry);

            } else {
                RangeEntry current = (RangeEntry) result.get(0);

                if (current.getPath().covers(entry.getPath())) {
                    if (!entry.getPath().covers(current.getPath())) {
                        result.clear();
                    }

                    result.add(entry);
                }
            }
        }
        return result;
    }

    /**
     * Only COPIED changes are handled, and the copy destination comes from getEndRevision.
     */
    private void handleCopy(RevisionRange4 change) {
        if (change.getKind() != ChangeType.COPIED) {
            return;
        }
        Handler3 source = change.getPath();
        Handler3 destination = change.getEndRevision();

        Iterator i = selectApplicable(ranges, source).iterator();
        while (i.hasNext()) {
            RangeEntry range = (RangeEntry) i.next();

            // A range already at exactly the source path gets no sub-range; the second loop
            // records it instead.
            if (range.getPath().equals(source)) {
                continue;
            }

            RepositoryPath subPath = source.relativeTo(range.getPath());
            RangeEntry subRange = range.derive(subPath);

            MappingResult mapping = subRange.resolve(source, change.getCopyRevision(), mergeState);
            Handler3 branchRoot = mapping.getTarget();
            if (repository.matchesSource(branchRoot) || repository.matchesTarget(branchRoot)) {
                subRange.record(destination, change.getSourceRevision());

                // The loop walks the list returned by selectApplicable, not ranges, so appending
                // here does not disturb the iteration.
                ranges.add(subRange);
            }
        }
        // Every range at or under the source, including sub-ranges just added, records the
        // matching path under the destination. relativeTo returning null marks ranges outside the
        // source.
        i = ranges.iterator();
        while (i.hasNext()) {
            RangeEntry range = (RangeEntry) i.next();
            RepositoryPath path = range.getPath().relativeTo(source);
            if (path == null) {
                continue;
            }
            range.record(destination.resolve(path), change.getSourceRevision());
        }
    }

    private void handleModification(RevisionRange4 change) {
        ChangeType action = change.getKind();
        // An add or copy marks the path as newly added; a delete counts only if some range maps it
        // onto a branch pattern or a known source or target.
        if (action == ChangeType.ADDED || action == ChangeType.COPIED) {
            mergeState.markAdded(change.getPath(), change.getCopyRevision());
        } else if (action == ChangeType.DELETED) {
            Handler3 path = change.getPath();

            Iterator i = ranges.iterator();
            while (i.hasNext()) {
                RangeEntry range = (RangeEntry) i.next();

                MappingResult mapping = range.resolve(path, change.getCopyRevision(), mergeState);
                Handler3 mappedPath = mapping.getTarget();
                PathMatch pathMatch = repository.resolveInfo(mappedPath);
                boolean matchOK = (pathMatch != null && pathMatch.getRoot().isRoot())
                    || (pathMatch == null && (repository.matchesSource(mappedPath) || repository.matchesTarget(mappedPath)));
                if (matchOK) {
                    mergeState.markModified(path, change.getCopyRevision());
                }
            }
        }
    }
}
