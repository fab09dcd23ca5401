/*
 * Collects working copy status reports into the tree model held by the session: directory reports
 * arrive through addPath, file reports through addEntry, and finish closes the run. Before any
 * report arrives, the constructor snapshots the paths of every non-remote node and non-placeholder
 * item already in the model. Paths in that snapshot that the run never reports are later pruned
 * from recursively reported directories. File entries are grouped by parent directory, and a
 * directory is reconciled only when entries for another directory start arriving or when finish
 * runs, so finish must follow the last report. Changed nodes gather in a pending set and are
 * announced in sorted order.
 */
package talvatra;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.wc.SVNFileType;
import org.tmatesoft.svn.core.internal.wc.admin.SVNEntry;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;

/**
 * Each public entry point takes the model from the session and hands it back in a finally block,
 * so the session gets it back even when a step throws.
 */
final class StatusCollector implements RevisionCallbacks {

    private final SynchronizedModel session;

    private final ResultHandler2 notifier;
    private final CancelToken cancellation;

    private final StatusOptions options;
    private final Refreshable7 flusher;
    private final Context ignoreRules;
    private final NodeResolver nodeFactory;

    /**
     * Nodes waiting to be announced by notifyChanged, which clears the set after announcing them.
     */
    private final Set pendingNodes;
    private final Set lockedNodes;
    /**
     * Directories reported with isRecursive set; refresh3 prunes only these, and hasPath treats
     * their unreported children as absent.
     */
    private final Set recursiveDirs;
    /**
     * Every directory path and file path reported in this run, holding both RepositoryPath and
     * FilePath values.
     */
    private final Set visitedPaths;
    /**
     * Filled once by the constructor with the paths already in the model before the run; a path
     * found here but not in visitedPaths is removed by the prune methods.
     */
    private final Set deletedPaths;
    /**
     * Maps each reported node or item to its changelist name; when null, no names are recorded.
     */
    private final Map changelists;

    /**
     * Directory whose file entries arrived most recently; its reconciliation waits until entries
     * move on to another directory or refresh3 runs.
     */
    private Fetcher lastNode;

    public StatusCollector(SynchronizedModel session, ResultHandler2 notifier, CancelToken cancellation, StatusOptions options,
                           Refreshable7 flusher, Map changelists, Context ignoreRules) {
        this.session = session;
        this.notifier = notifier;
        this.cancellation = cancellation;
        this.options = options;
        this.flusher = flusher;
        this.changelists = changelists;
        this.ignoreRules = ignoreRules;
        this.nodeFactory = new NodeResolver(session);

        this.pendingNodes = new UniqueList();
        this.lockedNodes = new HashSet();
        this.recursiveDirs = new HashSet();
        this.visitedPaths = new HashSet();
        this.deletedPaths = new HashSet();

        ChildProvider model = session.getModel();
        try {
            // The session itself is the root of the walk, so the snapshot covers the whole tree
            // except remote subtrees and placeholder items.
            collectPaths(session, model, deletedPaths);
        } finally {
            session.setModel(model);
        }
    }

    /**
     * Answers whether a path counts as present; a root path with no parent is always accepted.
     * Example: if directory d was reported recursively and its child d/x never was, the first
     * branch returns false; a reported child whose node is MISSING also gives false.
     */
    public boolean hasPath(RepositoryPath path) {
        ChildProvider model = session.getModel();
        try {
            RepositoryPath parent = path.getParent();
            if (parent == null) {
                return true;
            }
            // no status for the path itself: accept it only if its parent was not reported recursively
            // and it was not reported as a file
            if (!visitedPaths.contains(path)) {
                boolean inDirs = recursiveDirs.contains(parent);
                boolean inVisited = visitedPaths.contains(FilePath.of(path.getPathString()));
                return !inDirs && !inVisited;
            }
            // if we have status for the child, skip missing files, ignored files and nested working copies
            Fetcher node = nodeFactory.resolve(path, null, model);
            if (node == null) {
                return true;
            }
            NodeState status = node.getStatus();
            return status != NodeState.IGNORED && status != NodeState.MISSING && status != NodeState.NESTED_ROOT;
        } finally {
            session.setModel(model);
        }
    }

    /**
     * Handles a directory report. wasVisited is computed before the path is recorded, so the first
     * report of a path reaches updateNode with false and any later one with true, which is what
     * enables the nested-root and missing branches there.
     */
    public void addPath(RepositoryPath path, ExternalStatus svnStatus, boolean isRecursive) throws SVNException {
        // Cancellation is checked before the model is touched, so a cancelled run stops between
        // reports.
        SvnProgressHandler.throwIfCancelled(cancellation);
        ChildProvider model = session.getModel();
        try {
            Fetcher node = nodeFactory.resolve(path, pendingNodes, model);
            pendingNodes.add(node);
            updateNode(node, svnStatus, isRecursive, visitedPaths.contains(node.getSource2()), model);
            visitedPaths.add(node.getSource2());
            if (isRecursive) {
                recursiveDirs.add(node.getSource2());
            }
            if (svnStatus.isLocked()) {
                lockedNodes.add(node);
            }
            applyChangelist(svnStatus, node);
        } finally {
            session.setModel(model);
        }
        // Runs outside the try block, after the model is handed back; it also announces nodes
        // queued by earlier addEntry calls, which never announce on their own.
        notifyChanged(pendingNodes);
    }

    /**
     * Handles a file report: the parent directory's node is resolved and queued, and the file's
     * ChangeItem is looked up among that node's items by display name, or created if none matches.
     */
    public void addEntry(FilePath filePath, ExternalStatus svnStatus) throws SVNException {
        SvnProgressHandler.throwIfCancelled(cancellation);
        ChildProvider model = session.getModel();
        try {
            RepositoryPath path = filePath.getParent();
            Fetcher node = nodeFactory.resolve(path, pendingNodes, model);
            pendingNodes.add(node);

            ChangeItem item = null;
            // getParents yields this directory's ChangeItems; a display name match reuses the item
            // rather than adding a second one for the same file.
            for (ChangeItem candidate : (List<ChangeItem>) model.getParents(node)) {
                if (candidate.getDisplayName().equals(filePath.getName())) {
                    item = candidate;
                    break;
                }
            }
            if (item == null) {
                item = new ChangeItem(node, filePath);
                model.addEntry(node, item);
            }

            updateFileNode(item, svnStatus, options.shouldCheckFiles());
            visitedPaths.add(filePath);
            // Reconciliation is deferred until reports for another directory arrive, so it runs
            // once after a directory's consecutive entries. Example: entries a/1, a/2, b/1 reset a
            // when b/1 arrives, and b is reset later by refresh3.
            if (node != lastNode) {
                if (lastNode != null) {
                    resetNode(lastNode, model);
                }
                lastNode = node;
            }
            applyChangelist(svnStatus, item);
        } finally {
            session.setModel(model);
        }
    }

    public void refresh() {
        // With no flusher supplied, refreshing does nothing.
        if (flusher != null) {
            flusher.refresh();
        }
    }

    /**
     * Returns the live set itself, so later addPath calls keep adding to the set a caller holds.
     */
    public Set getLockedNodes() {
        return lockedNodes;
    }

    // The forms first-commit callers use (LocalTreeRefresher).
    public Set getCleanupDuties() {
        return getLockedNodes();
    }

    /**
     * Must follow the last report, since the final directory's reset and all pruning happen only
     * in refresh3.
     */
    public void finish() {
        refresh3();
    }

    /**
     * Closes the run: resets the last directory, prunes unreported children from every recursively
     * reported directory, queues what changed, then announces all queued nodes.
     */
    public void refresh3() {
        ChildProvider model = session.getModel();
        try {
            if (lastNode != null) {
                resetNode(lastNode, model);
            }

            for (Iterator it = recursiveDirs.iterator(); it.hasNext();) {
                RepositoryPath dirPath = (RepositoryPath) it.next();
                Fetcher node = nodeFactory.resolve(dirPath, null, model);
                // The guard requires a node for every directory that addPath recorded as
                // recursive.
                Guard.requireNonNull(node);
                // The non-short-circuit OR prunes item entries even when a child node was removed
                // for this directory.
                boolean pruned = pruneUnchangedFiles(node, visitedPaths, deletedPaths, model)
                        | pruneUnchangedDirs(node, visitedPaths, deletedPaths, model);
                if (pruned) {
                    pendingNodes.add(node);
                }
            }

            // Whatever nodes the model's collectNodes puts into this set for the session are
            // queued for announcement as well.
            Set deleted = new HashSet();
            model.collectNodes(session, deleted);
            pendingNodes.addAll(deleted);
        } finally {
            session.setModel(model);
        }
        notifyChanged(pendingNodes);
    }

    /**
     * Runs per directory once its file entries are in: drops unreported items known before the
     * run, lets WorkingCopyFiles mark or remove items, then marks merged groups; each step reads
     * the items the earlier steps left.
     */
    private void resetNode(Fetcher node, ChildProvider model) {
        pruneUnchangedDirs(node, visitedPaths, deletedPaths, model);
        reconcileChildren(node, model, ignoreRules);
        refreshSiblings(node, model);
    }

    /**
     * Announces nodes in FetcherEntryComparator order. With no notifier, the set is left as it is.
     */
    private void notifyChanged(Set set) {
        if (notifier == null) {
            return;
        }
        List list = new ArrayList(set);
        Collections.sort(list, new FetcherEntryComparator(this));
        for (Iterator it = list.iterator(); it.hasNext();) {
            Fetcher node = (Fetcher) it.next();
            notifier.onSelectionChanged(node);
        }
        // Clearing after the loop means each queued node is announced once per call.
        set.clear();
    }

    /**
     * Each report overwrites the stored changelist name for that node or item.
     */
    private void applyChangelist(ExternalStatus svnStatus, Node node) {
        if (changelists == null) {
            return;
        }

        String changelistName = svnStatus.getChangelistName();
        changelists.put(node, changelistName);
    }

    /**
     * Applies a directory report to its node. For an already visited node two cases end early: an
     * UNVERSIONED node now reported versioned becomes NESTED_ROOT, and a node that was or becomes
     * MISSING stays MISSING; both lose all children. The nested-root test comes first, so an
     * UNVERSIONED node now reported MISSING becomes NESTED_ROOT, while a MISSING node now reported
     * IGNORED stays MISSING.
     */
    public static void updateNode(Fetcher node, ExternalStatus svnStatus, boolean isRecursive, boolean wasVisited, ChildProvider model) throws SVNException {
        NodeState oldStatus = node.getStatus();
        NodeState newStatus = statusOf(node, (SVNStatus) svnStatus);
        if (wasVisited && oldStatus == NodeState.UNVERSIONED && newStatus != NodeState.UNVERSIONED) {
            // The directory was reported as unversioned before but now has a versioned status:
            // it is the root of a nested working copy, so mark it as such and drop its children.
            node.setStatus(NodeState.NESTED_ROOT, true);
            SVNURL url = svnStatus.getURL();
            node.setUrlInfo(url != null ? Handler3.fromSvnUrl(url) : null, null, svnStatus.isSwitched());
            node.setExists(svnStatus.getFile().exists() || svnStatus.getFileType() == SVNFileType.SYMLINK);
            removeChildren(node, model);
            return;
        }

        if (wasVisited && (oldStatus == NodeState.MISSING || newStatus == NodeState.MISSING)) {
            // once a node is missing, its children can't be shown
            node.setStatus(NodeState.MISSING, true);
            node.setExists(svnStatus.getFile().exists() || svnStatus.getFileType() == SVNFileType.SYMLINK);
            removeChildren(node, model);
            return;
        }

        // Example: a non-recursive report for a node whose needsUpdate is false, with a status
        // other than IGNORED or MISSING, gives update false, so its children are removed and
        // setStatus receives false.
        boolean update = isRecursive || node.needsUpdate() || newStatus == NodeState.IGNORED
                || newStatus == NodeState.MISSING;
        if (newStatus == NodeState.MISSING || newStatus == NodeState.IGNORED || !update) {
            // the children of this node are no longer valid, so remove them
            removeChildren(node, model);
        }

        node.setStatus(newStatus, update);
        node.setDowngradeInfo(new DowngradeInfo(svnStatus.getWorkingCopyFormat()));

        SVNURL url = svnStatus.getURL();
        Handler3 urlInfo = url != null ? Handler3.fromSvnUrl(url) : null;
        // Returning here also skips the copy, entry and deleted-entry updates below, so a visited
        // node reported without a URL keeps all of those as they were.
        if (urlInfo == null && wasVisited) {
            // no URL for an already visited node, keep the URL info it has
            return;
        }
        // Non-short-circuit ORs: for a visited node, existing merge info or a fresh switched flag
        // keeps the node switched.
        boolean switched = (wasVisited && node.hasMergeInfo()) | svnStatus.isSwitched();
        boolean initializeRevision = (wasVisited && node.hasRevisionInfo()) | svnStatus.getExternalUrl() != null;

        Long revision;
        // For a new node, initializeRevision reduces to whether an external URL is set, and only
        // then is the external revision used; a visited node keeps its current revision.
        if (!wasVisited) {
            revision = initializeRevision ? new Long(svnStatus.getExternalRevision()) : null;
        } else {
            revision = node.getRevision5();
        }
        node.setUrlInfo(urlInfo, revision, switched);

        // The copy source revision is boxed only when present, so an item that is not a copy
        // passes null.
        Long realRevision = svnStatus.getCopyFromRevision() != null ? new Long(svnStatus.getCopyFromRevision().getNumber()) : null;
        updateCopyInfo(node, svnStatus, svnStatus.getCopyFromURL(), realRevision);


        updateNodeInfo(node, svnStatus);
        collectDeletedEntries(svnStatus, node, model);
    }

    /**
     * Applies a file report to its ChangeItem, also reading the status of the parent directory
     * node.
     */
    private static void updateFileNode(ChangeItem item, ExternalStatus svnStatus, boolean readFileAttributes) throws SVNException {
        LockStatus lockStatus = WorkingCopyScanner.lockStatusOf(svnStatus, false);
        // The lock state is replaced unless the report says NOT_LOCKED while the item holds a
        // value other than NOT_LOCKED, OWN, BROKEN or STOLEN; only that combination keeps the old
        // value.
        if (lockStatus != LockStatus.NOT_LOCKED || item.getRevision4() == LockStatus.NOT_LOCKED
                || item.getRevision4() == LockStatus.OWN || item.getRevision4() == LockStatus.BROKEN
                || item.getRevision4() == LockStatus.STOLEN) {
            item.setRevision(lockStatus);
        }

        String copyFromURL = svnStatus.getCopyFromURL();
        Long revision = svnStatus.getCopyFromRevision() != null ? new Long(svnStatus.getCopyFromRevision().getNumber()) : null;

        NodeState status = item.getContext().getStatus();
        // Items under a MISSING or NESTED_ROOT directory are forced to IGNORED, whatever the
        // report says.
        if (status == NodeState.MISSING || status == NodeState.NESTED_ROOT) {
            item.setDepth(WorkingCopyStatus2.IGNORED);
        } else {
            item.setDepth(WorkingCopyStatus2.fromStatus(svnStatus));
        }
        // Only a switched file keeps a URL override; for any other file the override is cleared.
        item.setUrlOverride(svnStatus.isSwitched() ? Handler3.fromSvnUrl(svnStatus.getURL()) : null);
        updateCopyInfo(item, svnStatus, copyFromURL, revision);

        Map props = updateNodeInfo(item, svnStatus);
        // text-time is read from the raw map that updateNodeInfo returns, which is null without
        // entry properties, hence the check.
        item.setFromDate(props != null ? parseDate((String) props.get("svn:entry:text-time")) : null);

        // file attributes are only read when requested
        File file = svnStatus.getFile();
        // isFile is false for directories and absent paths, which take the else branch with every
        // attribute reset; otherwise setRecursive gets whether the file is not writable,
        // setIncludeMerged whether it is hidden, and setCountLimit its length in bytes.
        if (file.isFile() && readFileAttributes) {
            item.setToDate(new Date(file.lastModified()));
            item.setRecursive(!file.canWrite());
            item.setIncludeMerged(file.isHidden());
            item.setCountLimit(new Long(file.length()));
        } else {
            item.setToDate(null);
            item.setRecursive(false);
            item.setIncludeMerged(false);
            item.setCountLimit(null);
        }

        // unversioned items keep no status filter
        if (!item.getDepth().isVersioned()) {
            item.setStatusFilter(null);
        }
    }

    /**
     * Sets the fields shared by directory nodes and file items, and returns the entry property map
     * as reported, which may be null.
     */
    private static Map updateNodeInfo(Node node, ExternalStatus svnStatus) throws SVNException {
        // File.exists follows symbolic links, so the SYMLINK test keeps a link whose target is
        // gone counted as existing.
        node.setExists(svnStatus.getFile().exists() || svnStatus.getFileType() == SVNFileType.SYMLINK);
        node.setLocked(svnStatus.isLocked());
        SVNEntry entry = svnStatus.getEntry();
        // A copied item has no revision here, so it never gets metadata; metadata also requires an
        // SVNEntry.
        Long revision = svnStatus.isCopied() ? null : revisionNumber(svnStatus.getRevision());
        if (entry != null && revision != null) {
            node.setMetadata(new EntryState(entry));
        } else {
            node.setMetadata((EntryState) null);
        }

        Map entryProperties = svnStatus.getEntryProperties();
        // Without entry properties (an unversioned item) the author and dates are cleared.
        Map properties = entryProperties != null ? entryProperties : Collections.EMPTY_MAP;

        node.setPath((String) properties.get("svn:entry:last-author"));
        node.setModifiedDate(parseDate((String) properties.get("svn:entry:committed-date")));
        node.setCheckedDate(parseDate((String) properties.get("svn:entry:prop-time")));

        return entryProperties;
    }

    /**
     * Passes restoreState the working revision (null for a copy), the committed revision and the
     * copy source; revisionNumber turns unset revisions into null.
     */
    private static void updateCopyInfo(Node node, SVNStatus status, String copyFromUrl, Long copyFromRevision) {
        node.restoreState(status.isCopied() ? null : revisionNumber(status.getRevision()), revisionNumber(status.getCommittedRevision()), copyFromUrl, copyFromRevision);
    }

    /**
     * One shared formatter for entry timestamps, built from a GMT pattern; parseDate locks it
     * because Java's DateFormat is not safe for concurrent use.
     */
    private static final DateFormat utcDateFormat = DateFormats.createDateFormat(createDateFormat());

    private static NodeState statusOf(Fetcher node, SVNStatus status) {
        // The sibling test comes first, so a MISSING or NESTED_ROOT sibling decides the result
        // even when the report is null.
        if (node.getSibling() != null) {
            NodeState siblingStatus = node.getSibling().getStatus();
            if (siblingStatus == NodeState.MISSING || siblingStatus == NodeState.NESTED_ROOT) {
                return NodeState.MISSING;
            }
        }
        if (status == null) {
            return NodeState.OBSTRUCTED;
        }
        return NodeState.fromStatus(status);
    }

    private static DateFormat createDateFormat() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /**
     * Timestamps are cut to what the pattern accepts: the 'T' separator becomes a space and
     * everything from the first '.' on is dropped, so the value must contain a '.'. Example: text
     * shaped yyyy-MM-ddTHH:mm:ss.ffffffZ is parsed as yyyy-MM-dd HH:mm:ss in GMT.
     */
    private static Date parseDate(String s) throws SVNException {
        if (s == null) {
            return null;
        }
        String string = s.replace('T', ' ');
        string = string.substring(0, string.indexOf('.'));

        try {
            synchronized (utcDateFormat) {
                return utcDateFormat.parse(string);
            }
        } catch (ParseException e) {
            // Parse failures are rethrown as SvnWrapperException.
            throw new SvnWrapperException(e);
        }
    }

    /**
     * Null and the number -1 both map to null, so callers see one form for an unset revision.
     */
    private static Long revisionNumber(SVNRevision revision) {
        if (revision == null || revision.getNumber() == -1) {
            return null;
        }
        return new Long(revision.getNumber());
    }

    /**
     * Removes the directory's items first and then its child nodes, iterating over copied lists so
     * the loops do not run over the model's own collections while entries are removed.
     */
    private static void removeChildren(Fetcher node, ChildProvider model) {
        for (Iterator files = new ArrayList(model.getParents(node)).iterator(); files.hasNext();) {
            ChangeItem item = (ChangeItem) files.next();
            model.removeEntry(node, item);
        }
        for (Iterator nodes = new ArrayList(model.getChildren(node)).iterator(); nodes.hasNext();) {
            Fetcher child = (Fetcher) nodes.next();
            model.removeNode(node, child);
        }
    }

    /**
     * Removes child nodes that were known before the run but not reported in it, skipping REMOTE
     * children, and returns whether any was removed. allInSet gives true for an empty list, so a
     * directory with no child nodes returns false at once. Example: children a and b are both in
     * the snapshot and only a was reported, so b is removed and true is returned.
     */
    private static boolean pruneUnchangedFiles(Fetcher node, Set visited, Set deleted, ChildProvider model) {
        boolean allVisitedPanel = allInSet(visited, model.getChildren(node));
        if (allVisitedPanel) {
            return false;
        }

        boolean removedApparent = false;
        for (Iterator it = new ArrayList(model.getChildren(node)).iterator(); it.hasNext();) {
            Fetcher child = (Fetcher) it.next();
            if (child.getStatus() == NodeState.REMOTE) {
                // remote nodes are skipped here
                continue;
            }

            RepositoryPath path = child.getSource2();
            if (!visited.contains(path)) {
                if (deleted.contains(path)) {
                    // a path that was known before but was not reported again is gone
                    model.removeNode(node, child);
                    removedApparent = true;
                }
            }
        }
        return removedApparent;
    }

    /**
     * Applies the same rule to the directory's ChangeItems, skipping placeholders: an item whose
     * path is in the snapshot but was not reported is removed.
     */
    private static boolean pruneUnchangedDirs(Fetcher node, Set visited, Set deleted, ChildProvider model) {
        boolean allVisitedPanel = allInSet(visited, model.getParents(node));
        if (allVisitedPanel) {
            return false;
        }

        boolean removedNew = false;
        for (Iterator it = new ArrayList(model.getParents(node)).iterator(); it.hasNext();) {
            ChangeItem item = (ChangeItem) it.next();
            if (item.getDepth() == WorkingCopyStatus2.NOT_VERSIONED_PLACEHOLDER) {
                continue;
            }

            FilePath filePath = item.getSvnTarget();
            if (!visited.contains(filePath)) {
                if (deleted.contains(filePath)) {
                    // a path that was known before but was not reported again is gone
                    model.removeEntry(node, item);
                    removedNew = true;
                }
            }
        }
        return removedNew;
    }

    /**
     * Feeds every non-placeholder item path, flagged when its status is MISSING, to a
     * WorkingCopyFiles rooted at the context's absolute file, then marks the items it lists as
     * added CASE_CHANGED and removes the items it lists as removed.
     */
    private static void reconcileChildren(Fetcher node, ChildProvider model, Context context) {
        WorkingCopyFiles workingCopyFiles = new WorkingCopyFiles(context.getAbsoluteFile());
        for (Iterator changeItems = model.getParents(node).iterator(); changeItems.hasNext();) {
            ChangeItem item = (ChangeItem) changeItems.next();
            if (item.getDepth() == WorkingCopyStatus2.NOT_VERSIONED_PLACEHOLDER) {
                continue;
            }

            workingCopyFiles.setModified(item.getSvnTarget(), item.getDepth() == WorkingCopyStatus2.MISSING);
        }
        // Removed files are handled only when at least one added file is listed, since this return
        // skips both loops.
        if (workingCopyFiles.getAddedFiles().isEmpty()) {
            return;
        }

        Map map = new HashMap();
        for (Iterator changeItems = new ArrayList(model.getParents(node)).iterator(); changeItems.hasNext();) {
            ChangeItem item = (ChangeItem) changeItems.next();
            map.put(item.getSvnTarget(), item);
        }

        for (Iterator files = workingCopyFiles.getAddedFiles().iterator(); files.hasNext();) {
            FilePath filePath = (FilePath) files.next();
            ChangeItem item = (ChangeItem) map.get(filePath);
            // Every listed path must belong to one of this node's items, and the guard checks that
            // before the item is used.
            Guard.requireNonNull(item);
            item.setDepth(WorkingCopyStatus2.CASE_CHANGED);
        }
        for (Iterator files = workingCopyFiles.getRemovedFiles().iterator(); files.hasNext();) {
            FilePath filePath = (FilePath) files.next();
            ChangeItem item = (ChangeItem) map.get(filePath);
            Guard.requireNonNull(item);
            model.removeEntry(node, item);
        }
    }

    /**
     * Groups the directory's item paths with their statuses by prefix and marks the merged file of
     * each group MERGED; the found entry is used directly, so each merged file has to match an
     * item of this node.
     */
    private static void refreshSiblings(Fetcher node, ChildProvider model) {
        List changeItems = new ArrayList(model.getParents(node));
        PrefixGrouper grouper = new PrefixGrouper();
        for (Iterator it = changeItems.iterator(); it.hasNext();) {
            ChangeItem item = (ChangeItem) it.next();
            grouper.put(item.getSvnTarget(), item.getDepth());
        }

        for (Iterator it = grouper.groupByPrefix().iterator(); it.hasNext();) {
            ConflictFileSet conflict = (ConflictFileSet) it.next();
            ChangeItem matchingItem = EntryUtil.findMatchingEntry(node, conflict.getMergedFile());
            matchingItem.setDepth(WorkingCopyStatus2.MERGED);
        }
    }

    // Collects the deleted entries that the status reports for this directory and passes them to the model.
    private static void collectDeletedEntries(ExternalStatus svnStatus, Fetcher node, ChildProvider model) {
        Map map = svnStatus.getProperties();
        if (map == null) {
            return;
        }

        Set set = new HashSet();
        // _Iterable.iterator comes from the Retrotranslator runtime and walks the map's keys.
        for (Iterator it = _Iterable.iterator(map.keySet()); it.hasNext();) {
            String name = (String) it.next();
            SVNEntry entry = (SVNEntry) map.get(name);

            ChangeEntry2 path;
            // Directory entries resolve to a RepositoryPath and all others to a FilePath, so the
            // set can hold both kinds.
            if (entry.getKind() == SVNNodeKind.DIR) {
                path = RepositoryPath.resolve(node.getSource2(), name);
            } else {
                path = FilePath.fromRootAndPath(node.getSource2(), name);
            }
            if (path.equals(node.getSource2())) {
                // the directory itself is skipped
                continue;
            }

            if (!entry.isDeleted()) {
                continue;
            }

            set.add(new EntryPair(path, entry));
        }

        // addEntries is called even when no entry is deleted, in which case it receives an empty
        // set.
        model.addEntries(node, set);
    }

    /**
     * Tests each element's getKind() against the set, and an empty collection gives true.
     */
    private static boolean allInSet(Set set, Collection collection) {
        for (Iterator it = collection.iterator(); it.hasNext();) {
            Node node = (Node) it.next();
            if (!set.contains(node.getKind())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first walk: a REMOTE node ends the walk for its whole subtree; any other node adds its
     * own path, its non-placeholder item paths and, through recursion, its children's paths.
     */
    private static void collectPaths(Fetcher node, ChildProvider model, Set set) {
        if (node.getStatus() == NodeState.REMOTE) {
            return;
        }

        set.add(node.getSource2());
        for (Iterator changeItems = model.getParents(node).iterator(); changeItems.hasNext();) {
            ChangeItem item = (ChangeItem) changeItems.next();
            if (item.getDepth() == WorkingCopyStatus2.NOT_VERSIONED_PLACEHOLDER) {
                continue;
            }

            set.add(item.getSvnTarget());
        }
        for (Iterator it = model.getChildren(node).iterator(); it.hasNext();) {
            Fetcher child = (Fetcher) it.next();
            collectPaths(child, model, set);
        }
    }
}
