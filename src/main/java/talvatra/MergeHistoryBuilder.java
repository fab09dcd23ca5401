/*
 * Builds the revision graph of one path from a stream of Subversion log entries. Entries must
 * arrive in strictly ascending revision order, starting exactly at the start point's revision. The
 * first entry creates the PathHistory, and each entry then extends it by walking that revision's
 * changed paths, sorted by name, and turning modifications, deletions, copies and replacements
 * into nodes. With includeMerged set, live paths that had changes inside them also get a node.
 * Every parsed revision goes to the GraphBuilder, and getResult, called once logging is done,
 * registers each node's context with it and returns the graph head.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

final class MergeHistoryBuilder implements ISVNLogEntryHandler {
    private final Handler3 sourceUrl;
    private final Handler3 targetUrl;
    private final MessageSink listener;
    private final boolean includeMerged;
    private final RevisionItem startPoint;
    private final GraphBuilder graphBuilder;
    /**
     * Starts at -1 so that a first entry at revision 0 passes the ascending check.
     */
    private long lastRevision = -1;
    /**
     * Null until the first log entry arrives, which must be the start point's revision.
     */
    private PathHistory graph;

    public MergeHistoryBuilder(Handler3 sourceUrl, Handler3 targetUrl, RevisionItem startPoint, boolean includeMerged, MessageSink listener) {
        super();
        Guard.requireNonNull(sourceUrl);
        Guard.requireNonNull(targetUrl);
        Guard.requireNonNull(startPoint);
        Guard.requireNonNull(listener);
        this.sourceUrl = sourceUrl;
        this.targetUrl = targetUrl;
        this.listener = listener;
        this.includeMerged = includeMerged;
        this.startPoint = startPoint;
        this.graphBuilder = new GraphBuilder();
    }

    public void handleLogEntry(SVNLogEntry entry) {
        // A repeated or earlier revision fails this guard.
        Guard.checkCondition(entry.getRevision() > this.lastRevision);
        this.lastRevision = entry.getRevision();
        this.listener.report(Messages.withEllipsis(new StringBuffer().append("Analyzing revision ").append(this.lastRevision).toString()));
        LogEntryData revision = new LogEntryData(entry, this.sourceUrl);
        this.graphBuilder.add(revision);
        if (this.graph == null) {
            // A log that begins after the start revision never saw the start point, so the scope
            // is reported as too narrow.
            if (revision.getRevision() != this.startPoint.getRevision()) {
                throw new UnexpectedStateException(new StringBuffer().append("The revision graph can't be built with the current '").append(RevisionGraphStrings.getLogScopeLabel()).append("'; please extend the '").append(RevisionGraphStrings.getLogScopeLabel()).append("'.").toString());
            }
            RevisionRange4 change = findChange(revision, this.startPoint.getPath());
            RevisionItem source = new CopyPathMapper(revision).resolve(this.startPoint.getPath());
            // The start point must be where its history begins: revision 0, a path added in this
            // revision, or a path whose resolved copy source lies outside the target URL.
            Guard.checkCondition(this.startPoint.getRevision() == 0 || (change != null && change.getLocation() == ChangeType.ADDED) || (source != null && !this.targetUrl.contains(source.getPath())));
            this.graph = new PathHistory(revision, this.startPoint.getPath(), this.sourceUrl);
        }
        List changes = new ArrayList(revision.getChanges());
        // Sorting by name handles the changes in a fixed order that does not depend on the order
        // in the log.
        Collections.sort(changes, new ByNameComparator());
        Iterator iterator = changes.iterator();
        while (iterator.hasNext()) {
            RevisionRange4 change2 = (RevisionRange4) iterator.next();
            ChangeType kind = change2.getLocation();
            // A modification continues the tracked path (processAdded); a deletion ends every
            // tracked path below it (processModified marks the node as the end of its path).
            if (kind == ChangeType.MODIFIED) {
                processAdded(change2, revision, this.graph);
            } else if (kind == ChangeType.DELETED) {
                processModified(change2, revision, this.graph);
            } else if (kind == ChangeType.COPIED) {
                processCopied(change2, revision, this.graph);
            } else if (kind == ChangeType.REPLACED) {
                // A replacement that has a copy source is handled as a copy; one without a source
                // is handled like a modification.
                if (change2.getCopySource() != null) {
                    processCopied(change2, revision, this.graph);
                } else {
                    processAdded(change2, revision, this.graph);
                }
            }
        }
        if (this.includeMerged) {
            processMerged(revision, this.graph);
        }
    }

    public HistoryNode2 getResult() {
        if (this.graph == null) {
            throw new UnexpectedStateException(new StringBuffer().append("No revisions have been found; maybe the '").append(RevisionGraphStrings.getLogScopeLabel()).append("' should be extended?").toString());
        }
        // Breadth-first walk from the head: each node taken from the front is registered, and its
        // children are queued at the back.
        List nodes = new ArrayList();
        nodes.add(this.graph.getHead());
        while (!nodes.isEmpty()) {
            HistoryNode2 node = (HistoryNode2) nodes.remove(0);
            this.graphBuilder.register(node.getContext());
            nodes.addAll(node.getChildren());
        }
        return this.graph.getHead();
    }

    private static void processAdded(RevisionRange4 change, LogEntryData revision, PathHistory graph) {
        // Only paths that were live at the previous revision and exactly equal the changed path
        // get a node, and the guard below allows at most one such match.
        List items = graph.getPathsAtRevision(change.getPath(), revision.getRevision() - 1);
        if (items.isEmpty()) {
            return;
        }
        int count = 0;
        for (RevisionItem item : (List<RevisionItem>) items) {
            Handler3 path = item.getPath();
            if (!path.equals(change.getPath())) {
                continue;
            }
            graph.addRevision(revision, path, item, false);
            count++;
        }
        Guard.checkCondition(count <= 1);
    }

    private static void processModified(RevisionRange4 change, LogEntryData revision, PathHistory graph) {
        Guard.checkCondition(change.getCopySource() == null);
        // Each tracked path found for the deleted path at the previous revision gets a closing
        // node, marked by the true flag.
        for (RevisionItem item : (List<RevisionItem>) graph.getPathsAtRevision(change.getPath(), revision.getRevision() - 1)) {
            graph.addRevision(revision, item.getPath(), item, true);
        }
    }

    private static void processCopied(RevisionRange4 change, LogEntryData revision, PathHistory graph) {
        Handler3 copySource = change.getCopySource();
        Guard.requireNonNull(copySource);
        // Paths live under the copy source at the copied revision are rebased onto the copy's
        // location, so an item at the source's child "a" becomes the same child "a" of
        // change.getStartRevision().
        for (RevisionItem item : (List<RevisionItem>) graph.getPathsAtRevision(copySource, change.getEndNumber())) {
            Guard.checkCondition(copySource.contains(item.getPath()));
            RepositoryPath path = item.getPath().relativeTo(copySource);
            graph.addRevision(revision, change.getStartRevision().child(path), item, false);
        }
    }

    private static void processMerged(LogEntryData revision, PathHistory graph) {
        // Each live path whose latest node is not already from this revision gets one node if any
        // changed path of the revision lies inside it; the loop stops at the first such change.
        for (RevisionItem item : (Collection<RevisionItem>) graph.getLivePaths()) {
            List changes = revision.getChanges();
            if (revision.getRevision() == item.getRevision()) {
                continue;
            }
            Iterator iterator = changes.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    RevisionRange4 change = (RevisionRange4) iterator.next();
                    if (item.getPath().contains(change.getStartRevision())) {
                        graph.addRevision(revision, item.getPath(), item, false);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Returns the first change whose path equals the given path, or null.
     */
    private static RevisionRange4 findChange(LogEntryData revision, Handler3 path) {
        for (RevisionRange4 change : (List<RevisionRange4>) revision.getChanges()) {
            if (path.equals(change.getPath())) {
                return change;
            }
        }
        return null;
    }
}
