/*
 * Directory-like tree node that holds file nodes (ChangeItem) and child directory nodes (Fetcher),
 * each kept in a sorted list, plus a list of selected EntryPair entries. setState and setUpdate
 * store the node's status, listed flag, source holder, revision and expanded flag. updateStates
 * walks the subtree bottom-up, recomputes two InheritanceState values per node from its own status
 * and its children's, and collects every node whose value changed. Adding a file or child also
 * prunes matching entries from the selection. Many public methods are aliases that delegate to one
 * accessor.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Fetcher extends Node {

    /**
     * Unlike the protected constructor, this factory checks through Guard that the parent is
     * non-null.
     */
    public static Fetcher create(Fetcher parent, RepositoryPath source) {
        Guard.requireNonNull(parent);
        return new Fetcher(parent, source);
    }

    /**
     * File nodes only; addFile keeps the list sorted by MVComparator.
     */
    private final List children;
    /**
     * Despite its name, this list holds the child directory nodes added by addChild, sorted by
     * MVComparator; getChildNodes hands out this list itself, not a read-only view.
     */
    private final List siblings;
    /**
     * EntryPair entries set by setSelection and removed by updateSelection once a matching node
     * shows up.
     */
    private final List selectedNodes;

    private final RepositoryPath source;

    private NodeState nodeState;

    /**
     * Both inheritance states are null until first read or computed; the getters default them to
     * NONE, and setState resets both to NONE.
     */
    private InheritanceState directState;
    private InheritanceState inheritedState;
    private SelectionHolder selection;
    /**
     * The revision is kept in the encoding produced by unboxTimestamp and read back with
     * boxTimestamp; a null boxed value means the node has no revision.
     */
    private long revisionMillis;
    private boolean expanded;
    private boolean listed;
    private DowngradeInfo downgradeInfo = new DowngradeInfo(-1);

    protected Fetcher(Fetcher parent, RepositoryPath source) {
        super(parent);
        this.children = new ArrayList();
        this.siblings = new ArrayList();
        this.selectedNodes = new ArrayList();
        // Uses the same encoding that setUpdate stores for a null revision.
        this.revisionMillis = unboxTimestamp(null);
        this.source = source;
        DebugDump.noop();
        this.nodeState = NodeState.UNCHANGED;
    }

    public final String getDisplayName() {
        return source.getName();
    }

    public final ChangeEntry2 getKind() {
        return source;
    }

    public boolean isVersioned() {
        return false;
    }

    public DowngradeInfo getDowngradeInfo() {
        return downgradeInfo;
    }

    public void setDowngradeInfo(DowngradeInfo downgradeInfo) {
        this.downgradeInfo = downgradeInfo;
    }

    /**
     * Not final, so an override changes what getRoot returns as well.
     */
    public Fetcher getRootContext() {
        return this;
    }

    // The form RelevantItemsOperation calls: the directory node the walk starts at.
    public final Fetcher getRoot() {
        return getRootContext();
    }

    /**
     * Always throws for this node type.
     */
    public ChangeItem getLocation() {
        throw new UnexpectedStateException();
    }

    /**
     * Returns null until setUpdate has run with a non-null source, and again after it runs with a
     * null one.
     */
    public final Handler3 getSource() {
        return selection != null ? selection.resolve() : null;
    }

    // The forms other files call: getHandler() and getUrl() are getSource().
    public final Handler3 getHandler() {
        return getSource();
    }

    public final Handler3 getUrl() {
        return getSource();
    }

    // getName() is getDisplayName(), getState() is getStatus().
    public final String getName() {
        return getDisplayName();
    }

    public final NodeState getState() {
        return getStatus();
    }

    /**
     * The node's path as shown to the user.
     */
    public final String getDisplayPath() {
        return PathUtils.toPathString(getSource2());
    }

    public final Fetcher getParent() {
        return getContext();
    }

    // isMarked() and isSkipped() are hasRevisionValue() (an external).
    public final boolean isMarked() {
        return hasRevisionValue();
    }

    public final boolean isSkipped() {
        return hasRevisionValue();
    }

    public final RepositoryPath getSource2() {
        return source;
    }

    public final synchronized NodeState getStatus() {
        return nodeState;
    }

    public final synchronized InheritanceState getDirectState() {
        if (directState == null) {
            directState = InheritanceState.NONE;
        }
        return directState;
    }

    public final synchronized InheritanceState getInheritedState() {
        if (inheritedState == null) {
            inheritedState = InheritanceState.NONE;
        }
        return inheritedState;
    }

    public final synchronized boolean isListed() {
        return listed;
    }

    /**
     * Uses the same lock as setUpdate, so it never sees the revision halfway through an update.
     */
    public final synchronized boolean hasRevisionValue() {
        return boxTimestamp(revisionMillis) != null;
    }

    public final synchronized Long getRevision5() {
        return boxTimestamp(revisionMillis);
    }

    public final synchronized boolean isExpanded() {
        return expanded;
    }

    // The forms StatusCollector, RevisionResolver and RemoteStateScanner call: the node's URL,
    // state, path and revision; the listed flag (children kept, the node updated); the third flag
    // of setUrlInfo (switched); the revision flag; and the parent directory.
    public final Handler3 getRemoteUrl() {
        return getSource();
    }

    public final NodeState getNodeState() {
        return getState();
    }

    public final RepositoryPath getRepositoryPath() {
        return getSource2();
    }

    public final Long getRevisionNumber() {
        return getRevision5();
    }

    public final boolean needsUpdate() {
        return isListed();
    }

    public final boolean isSwitched() {
        return isExpanded();
    }

    public final boolean hasMergeInfo() {
        return isExpanded();
    }

    public final boolean hasRevisionInfo() {
        return hasRevisionValue();
    }

    public final Fetcher getSibling() {
        return getParent();
    }

    final List getChildNodes() {
        return siblings;
    }

    final List getUnmodifiableChildren() {
        return Collections.unmodifiableList(children);
    }

    final List getUnmodifiableSelection() {
        return Collections.unmodifiableList(selectedNodes);
    }

    /**
     * Replaces the whole selection. Each pair is checked through Guard to have a model whose
     * parent equals this node's source, so only entries directly under this directory are
     * accepted.
     */
    final void setSelection(Set entrySet) {
        selectedNodes.clear();
        for (Iterator iterator = entrySet.iterator(); iterator.hasNext();) {
            EntryPair pair = (EntryPair) iterator.next();
            Guard.checkCondition(pair.getModel().getParent().equals(source));
            selectedNodes.add(pair);
        }
    }

    final void removeFromSelection(Set entrySet) {
        selectedNodes.removeAll(entrySet);
    }

    /**
     * Resetting both inheritance states to NONE means the next updateStates reports this node as
     * updated whenever the recomputed values differ from NONE.
     */
    public final synchronized void setState(NodeState state, boolean listed) {
        this.nodeState = state;
        this.listed = listed;
        this.directState = InheritanceState.NONE;
        this.inheritedState = InheritanceState.NONE;
    }

    // The form StatusCollector calls.
    public final void setStatus(NodeState state, boolean listed) {
        setState(state, listed);
    }

    public final void setUrlInfo(Handler3 source, Long revision, boolean expanded) {
        setUpdate(source, revision, expanded);
    }

    /**
     * The new holder is built from the parent's holder (null at the root) and the given source; a
     * null source clears the holder. The third argument is the flag read by isExpanded, isSwitched
     * and hasMergeInfo.
     */
    public final synchronized void setUpdate(Handler3 source, Long revision, boolean expanded) {
        this.selection = source != null ? SelectionHolder.refresh(getContext() != null ? getContext().selection : null, source) : null;
        this.revisionMillis = unboxTimestamp(revision);
        this.expanded = expanded;
    }

    /**
     * Each child directory is recursed into before its directState and inheritedState fields are
     * read; reversing the order would read stale values. The lock is taken on this node and then
     * on each child in turn. Example: if any file has a visible depth, or any child directory's
     * directState is not NONE, childModified becomes true and directState becomes
     * InheritanceState.of(versioned, true). A node whose two states both change is added to the
     * set twice, which a Set stores once.
     */
    final synchronized void updateStates(Set updated) {
        boolean versioned = getStatus() != null && getStatus().isChanged();
        boolean notLatest = RemoteStatus.isNotLatest(getOwner());
        boolean childModified = false;
        boolean childNotLatest = false;
        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
            ChangeItem file = (ChangeItem) iterator.next();
            childModified |= file.getDepth().isVisible();
            childNotLatest |= RemoteStatus.isNotLatest(file.getOwner());
            updateSelection(file);
        }
        for (Iterator iterator = siblings.iterator(); iterator.hasNext();) {
            Fetcher child = (Fetcher) iterator.next();
            child.updateStates(updated);
            updateSelection(child);
            childModified |= child.directState != InheritanceState.NONE;
            childNotLatest |= child.inheritedState != InheritanceState.NONE;
        }

        InheritanceState direct = InheritanceState.of(versioned, childModified);
        if (direct != directState) {
            directState = direct;
            updated.add(this);
        }

        InheritanceState inherited = InheritanceState.of(notLatest, childNotLatest);
        if (inherited != inheritedState) {
            inheritedState = inherited;
            updated.add(this);
        }
    }

    final boolean containsFile(ChangeItem file) {
        return children.contains(file);
    }

    final boolean containsChild(Fetcher child) {
        return siblings.contains(child);
    }

    /**
     * The Guard check requires that the file's context is already this node; once the file is
     * inserted, any matching selected entry is pruned.
     */
    final void addFile(ChangeItem file) {
        Guard.checkCondition(file.getContext() == this);
        CollectionUtils.insertSorted(children, file, MVComparator.getInstance());
        updateSelection(file);
    }

    final void addChild(Fetcher child) {
        Guard.checkCondition(child.getParent() == this);
        CollectionUtils.insertSorted(siblings, child, MVComparator.getInstance());
        updateSelection(child);
    }

    /**
     * The removal runs inside the check, so a file that is not in the list fails the condition.
     */
    final void removeFile(ChangeItem file) {
        Guard.checkCondition(children.remove(file));
    }

    final void removeChild(Fetcher child) {
        Guard.checkCondition(siblings.remove(child));
    }

    /**
     * Asks the parent, so the lookup climbs level by level until a node overrides this method.
     */
    public SynchronizedModel getLocation2() {
        return getContext().getLocation2();
    }

    /**
     * Returns early when nothing is selected or when the node has no owner and is not hidden.
     * Otherwise it removes, through the iterator so the loop stays valid, every pair whose model
     * equals the node's kind and whose entry is not deleted.
     */
    private synchronized void updateSelection(Node node) {
        if (selectedNodes.isEmpty()) {
            return;
        }
        if (node.getOwner() == null && !node.isHidden()) {
            return;
        }
        for (Iterator iterator = selectedNodes.iterator(); iterator.hasNext();) {
            EntryPair pair = (EntryPair) iterator.next();
            if (pair.getModel().equals(node.getKind()) && !pair.getEntry().isDeleted()) {
                iterator.remove();
            }
        }
    }
}
