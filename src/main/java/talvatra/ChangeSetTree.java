/*
 * Keeps a tree of pending changes: a root project node followed by one ChangeSetNode per tab of a
 * Notifier queue, and it rebuilds each change set's FileNode subtree from that set's items. attach
 * and attachTo flag the root model's collected entries on the queue, merge the queue's tabs into
 * the change-set list and build every subtree. reset instead stores a PendingActionTracker, which
 * later makes refresh run processPending on every change set before rebuilding it. Merging and
 * building run while the queue's monitor is held, and the model's ChildProvider is restored after
 * each walk.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChangeSetTree implements TreeItem {
    /**
     * Always the first entry of getItems, ahead of the change sets; its directory is cast to
     * SynchronizedModel wherever the model is walked.
     */
    private final ProjectNode rootNode;
    public static ChangeSetTree create(SynchronizedModel model) {
        return new ChangeSetTree(ProjectNode.create(model));
    }
    /**
     * One ChangeSetNode per queue tab, in the tab order mergeChangeSets last saw; it is rebuilt
     * only while the queue's monitor is held.
     */
    private final List changeSets = new ArrayList();
    /**
     * Set by reset and cleared by attach; refresh syncs change sets only while it is set, and
     * attachTo passes whether it is null to setFlagsOnAll.
     */
    private PendingActionTracker currentSource;

    private ChangeSetTree(ProjectNode rootNode) {
        Guard.requireNonNull(rootNode);
        this.rootNode = rootNode;
    }

    /**
     * Dummy label.
     *
     * @return null
     */
    public String getLabel() {
        return null;
    }

    public List getItems() {
        final List list = new ArrayList();
        list.add(rootNode);
        list.addAll(changeSets);
        return Collections.unmodifiableList(list);
    }

    /**
     * Dummy path.
     *
     * @return null
     */
    public RepositoryPath getRoot() {
        return null;
    }

    public List getChildren() {
        return Collections.EMPTY_LIST;
    }

    public String toString() {
        // getItems always holds the root node first, so subtracting one gives the number of change
        // sets.
        return "root: " + (getItems().size() - 1) + " changeSets";
    }

    public ProjectNode getRootNode() {
        return rootNode;
    }

    public void reset(PendingActionTracker changeSource) {
        final Notifier queue = changeSource.getQueue();
        // The lock is on the same queue object that attachTo locks, so tabs are read and change
        // sets replaced as one step.
        synchronized (queue) {
            this.currentSource = changeSource;
            // Because the list is emptied first, mergeChangeSets has nothing to reuse and every
            // tab gets a new ChangeSetNode.
            changeSets.clear();
            mergeChangeSets(queue.getTabs());
        }
    }

    public void attach(Notifier queue) {
        // Clearing the source before attachTo makes setFlagsOnAll receive true, and it stops
        // refresh from syncing until the next reset.
        currentSource = null;
        if (queue != null) {
            attachTo(queue);
        }
    }

    public void refresh() {
        rootNode.refresh();
        if (currentSource != null) {
            syncChangeSets();
        }
    }

    public void attachTo(Notifier rn) {
        Guard.requireNonNull(rn);

        synchronized (rn) {
            // initialize root node
            final SynchronizedModel model = (SynchronizedModel) rootNode.getDirectory();
            rn.setFlagsOnAll(collectEntries(model), currentSource == null);
            mergeChangeSets(rn.getTabs());
            // sync change sets
            for (Iterator i = changeSets.iterator(); i.hasNext();) {
                final ChangeSetNode changeSet = (ChangeSetNode) i.next();
                buildTree(changeSet);
            }
        }
    }

    /**
     * Refresh pending changes.
     */
    private void syncChangeSets() {
        final SynchronizedModel model = (SynchronizedModel) rootNode.getDirectory();
        final ChildProvider orig = model.getModel();
        // Each change set is processed and then rebuilt. The finally block puts back the
        // ChildProvider read before the loop, whatever processing left set, even if processPending
        // throws.
        try {
            for (Iterator i = changeSets.iterator(); i.hasNext();) {
                final ChangeSetNode changeSet = (ChangeSetNode) i.next();
                currentSource.processPending(changeSet.getRoot2(), rootNode.getDirectory());
                buildTree(changeSet);
            }
        }
        finally {
            model.setModel(orig);
        }
    }

    /**
     * Merge new changesets in the queue.
     *
     * @param tabs the queue
     */
    private void mergeChangeSets(List tabs) {
        // merge new tabs
        final Map map = new HashMap();
        // Moves every current node into a map keyed by its tab and empties the list. The tabs loop
        // then re-adds them in queue order, so a tab that survives keeps its node and subtree, a
        // tab that is gone drops its node, and a tab listed twice gets the same node twice.
        for (Iterator i = changeSets.iterator(); i.hasNext();) {
            final ChangeSetNode changeSet = (ChangeSetNode) i.next();
            map.put(changeSet.getRoot2(), changeSet);
            i.remove();
        }
        for (Iterator i = tabs.iterator(); i.hasNext();) {
            final Filter2 tab = (Filter2) i.next();
            final ChangeSetNode changeSet = (ChangeSetNode) map.get(tab);
            if (changeSet != null) {
                changeSets.add(changeSet);
            }
            else {
                changeSets.add(new ChangeSetNode(tab, rootNode.getDirectory()));
            }
        }
    }

    /**
     * Collect the selected entries of the root model.
     *
     * @param model the root model
     * @return the selection
     */
    private static Set collectEntries(SynchronizedModel model) {
        final CustomHashSet set = new CustomHashSet();
        final ChildProvider orig = model.getModel();
        try {
            // Both collectors fill the same set: first the selection walk over children, then the
            // full walk. The finally block restores the model's ChildProvider afterwards.
            final GraphWalker graphWalker = new GraphWalker(model, orig, orig);
            graphWalker.walkChildren(new SelectionCollector(set));
            graphWalker.walkAll(new ElementCollector(set));
        }
        finally {
            model.setModel(orig);
        }
        return set;
    }

    /**
     * Reuses the existing subtree instead of rebuilding it. The nodes map is seeded with the
     * change set itself so that findOrCreateNode can stop there.
     */
    private static void buildTree(ChangeSetNode changeSet) {
        // reuse tree
        final Map nodes = new HashMap();
        nodes.put(changeSet.getNode(), changeSet);
        // Every existing file node is first marked unpopulated. Only nodes reached again from a
        // Fetcher item below are set back to true, so the rest stay marked as deleted.
        for (Iterator in = new BreadthFirstIterator(changeSet, new ListConverter()); in.hasNext();) {
            final FileNode fileNode = (FileNode) in.next();
            // mark deleted
            fileNode.setPopulated(false);
            nodes.put(fileNode.getNode(), fileNode);
        }
        // collect changes
        final MultiValueMap changes = new MultiValueMap();
        // Items of the change set's root must be Fetcher or ChangeItem; any other type throws
        // UnexpectedStateException.
        for (Iterator in = changeSet.getRoot2().getItems().iterator(); in.hasNext();) {
            final Node node = (Node) in.next();
            if (node instanceof Fetcher) {
                final FileNode fileNode = findOrCreateNode((Fetcher) node, nodes);
                fileNode.setPopulated(true);
            }
            else if (node instanceof ChangeItem) {
                // A ChangeItem is grouped under the FileNode of its context, which is created
                // along with any missing ancestors if needed.
                changes.addValue(findOrCreateNode(node.getContext(), nodes), (ChangeItem) node);
            }
            else {
                throw new UnexpectedStateException();
            }
        }
        // add the changes
        for (Iterator i = new BreadthFirstIterator(changeSet, new ListConverter()); i.hasNext();) {
            final FileNode fileNode = (FileNode) i.next();
            final Set s = changes.getValues(fileNode);
            fileNode.setFiles(s != null ? s : Collections.EMPTY_SET);
        }
        changeSet.finish();
    }

    /**
     * Walks up the parent chain until it finds a mapped node, then creates the missing children on
     * the way back down. For example, if only the root is mapped and c's parents are b and then a,
     * the calls create a, then b, then c, and map all three. A chain that never reaches a mapped
     * node ends with a null parent, which is passed to Guard.
     */
    private static FileNode findOrCreateNode(Fetcher n, Map map) {
        final FileNode fileNode = (FileNode) map.get(n);
        if (fileNode != null) {
            return fileNode;
        }
        final Fetcher parent = n.getParent();
        Guard.requireNonNull(parent, "root already must have been added to map");
        final FileNode parentNode = findOrCreateNode(parent, map);
        final FileNode newNode = parentNode.addChild(n);
        map.put(n, newNode);
        return newNode;
    }
}
