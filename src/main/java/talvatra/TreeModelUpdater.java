/*
 * Brings a Swing tree model's nodes in line with the children a NodeTree reports, node by node,
 * and fires the matching change events. refresh walks breadth-first from a given node on the event
 * thread. For each node, syncChildren merges current and wanted children, edits the child list in
 * place, queues nodes for later rounds and fires removed, inserted and changed events. With a key
 * provider, the keys of expanded nodes are gathered before the update and expanded again
 * afterwards. The expansion mode decides which newly filled nodes are opened.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.event.TreeModelEvent;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

public final class TreeModelUpdater {
    private TreeModelUpdater(RootedTreeModel treeModel, NodeTree childSource, ExpansionMode expansionMode, TreeNodeTransformer keyProvider) {
        this.expansionMode = expansionMode;
        Guard.requireNonNull(treeModel);
        Guard.requireNonNull(childSource);
        this.treeModel = treeModel;
        this.childSource = childSource;
        this.keyProvider = keyProvider;
    }

    public static TreeModelUpdater createNode(RootedTreeModel treeModel, NodeTree childSource) {
        return new TreeModelUpdater(treeModel, childSource, ExpansionMode.NEVER, null);
    }

    public static TreeModelUpdater createWithMode(RootedTreeModel treeModel, NodeTree childSource, ExpansionMode expansionMode) {
        return new TreeModelUpdater(treeModel, childSource, expansionMode, null);
    }

    public static TreeModelUpdater createWithKeys(RootedTreeModel treeModel, NodeTree childSource, TreeNodeTransformer keyProvider) {
        return new TreeModelUpdater(treeModel, childSource, ExpansionMode.NEVER, keyProvider);
    }

    public void refresh(TreeNodeBase viewModel, boolean expandIfEmpty, BiMap viewNodes) {
        EdtCheck.assertEdt();
        Set expandedKeys = null;
        List workQueue = new LinkedList();
        workQueue.add(viewModel);
        // Keys are gathered before any node changes, while the expanded paths still point at the
        // current nodes.
        if (keyProvider != null) {
            expandedKeys = collectExpandedKeys(viewModel, new HashSet());
        }
        boolean expanding = expansionMode != ExpansionMode.NEVER;
        while (workQueue.size() > 0) {
            TreeNodeBase node = (TreeNodeBase) workQueue.remove(0);
            // expandIfEmpty is passed on as the flag that queues existing children; newly created
            // children are always queued.
            syncChildren(node, expanding, expandIfEmpty, workQueue, viewNodes);

            // FIRST_LEVEL expands only the first node, SINGLE keeps expanding while a node has a single child
            if (expanding) {
                if (expansionMode == ExpansionMode.FIRST_LEVEL) {
                    expanding = false;
                    continue;
                } else if (expansionMode == ExpansionMode.SINGLE) {
                    // Example: with SINGLE, a start node with exactly one child keeps expansion on
                    // for the next node taken from the queue. A start node with three children
                    // turns it off for the rest of the walk, since nothing sets it again.
                    expanding = node.getChildCount() == 1;
                }
            }
        }
        // A changed event on the start node's path follows all the per-node events.
        TreeModelEvent event = new TreeModelEvent(treeModel, viewModel.getPath());
        treeModel.fireTreeNodesChanged(event);

        if (expandedKeys != null) {
            // Re-expansion runs after the events, once the new nodes are in the model. A node
            // whose key is null is never re-expanded, because null keys are never collected.
            restoreExpanded(viewModel, expandedKeys);
        }
    }

    private Set collectExpandedKeys(TreeNodeBase node, Set nodes) {
        // Recurses through the whole subtree, including collapsed branches.
        if (treeModel.getRootListener().isExpanded(node.getPath())) {
            Object key = keyProvider.transform(node);
            if (key != null) {
                nodes.add(key);
            }
        }
        for (Iterator iter = _Iterable.iterator(node.getChildList()); iter.hasNext();) {
            TreeNodeBase child = (TreeNodeBase) iter.next();
            collectExpandedKeys(child, nodes);
        }
        return nodes;
    }

    private void restoreExpanded(TreeNodeBase node, Set nodes) {
        if (nodes.contains(keyProvider.transform(node))) {
            treeModel.getRootListener().expandPath(node.getPath());
        }
        for (Iterator iter = _Iterable.iterator(node.getChildList()); iter.hasNext();) {
            TreeNodeBase child = (TreeNodeBase) iter.next();
            restoreExpanded(child, nodes);
        }
    }

    private void syncChildren(TreeNodeBase node, boolean expanding, boolean descendExisting, List nodesToUpdate, BiMap nodeMap) {
        // Works on a copy because the loop removes and inserts children on the node while the
        // merge is still iterating.
        List actualChildren = new ArrayList(node.getChildList());
        SortedMergeIterator iterator = new SortedMergeIterator(actualChildren.iterator(), childSource.getChildren(node).iterator(), childSource);

        List addedNodes = new ArrayList();
        List removedNodes = new ArrayList();
        List changedNodes = new ArrayList();
        IntList addedIndices = new IntList();
        IntList removedIndices = new IntList();
        IntList changedIndices = new IntList();
        // targetIndex counts positions in the updated child list and sourceIndex positions in the
        // old one. Example, if the merge orders A before B before C: old [A, C] and wanted [A, B]
        // keep A (both indices become 1), insert B at 1, then remove C at old index 1.
        boolean alreadyHasChildren = actualChildren.size() > 0;
        int targetIndex = 0;
        int sourceIndex = 0;

        while (iterator.advance()) {
            TreeNodeBase actualNode = iterator.getFirst();
            Object modelObject = iterator.getSecond();
            if ((actualNode == null) && (modelObject != null)) {
                // only in the model: create and insert a new node
                TreeNodeBase newNode = (TreeNodeBase) childSource.getNode(modelObject);

                // The optional map pairs the model object with its newly created node.
                if (nodeMap != null) {
                    nodeMap.put(modelObject, newNode);
                }
                childSource.insertChild(node, targetIndex, newNode);
                addedNodes.add(newNode);
                addedIndices.add(targetIndex);
                targetIndex++;
                nodesToUpdate.add(newNode);
            } else if ((actualNode != null) && (modelObject == null)) {
                // only in the view: the node is removed
                node.removeChild(actualNode);

                if (nodeMap != null) {
                    nodeMap.removeByKey(actualNode);
                }
                removedNodes.add(actualNode);
                removedIndices.add(sourceIndex);
                sourceIndex++;
            } else {
                // Kept children are queued only when the caller asked for it. When containsItem
                // returns true, the node is marked changed at its new index.
                if (descendExisting) {
                    nodesToUpdate.add(actualNode);
                }
                if (childSource.containsItem(actualNode, modelObject)) {
                    changedNodes.add(actualNode);
                    changedIndices.add(targetIndex);
                }

                targetIndex++;
                sourceIndex++;
            }
        }

        // Events go out after the loop: removals first with old indices, then insertions and
        // changes with new indices.
        if (removedNodes.size() > 0) {
            TreeModelEvent evt = new TreeModelEvent(treeModel, node.getPath(), removedIndices.toArray(), removedNodes.toArray());
            treeModel.fireTreeNodesRemoved(evt);
        }
        if (addedNodes.size() > 0) {
            TreeModelEvent evt = new TreeModelEvent(treeModel, node.getPath(), addedIndices.toArray(), addedNodes.toArray());
            treeModel.fireTreeNodesInserted(evt);

            // The node is expanded only if it had no children before this pass and gained some.
            if (expanding && !alreadyHasChildren)
                treeModel.getRootListener().expandPath(node.getPath());
        }
        if (changedNodes.size() > 0) {
            TreeModelEvent evt = new TreeModelEvent(treeModel, node.getPath(), changedIndices.toArray(), changedNodes.toArray());
            treeModel.fireTreeNodesChanged(evt);
        }

    }

    private final RootedTreeModel treeModel;
    private final NodeTree childSource;
    private final ExpansionMode expansionMode;
    private final TreeNodeTransformer keyProvider;

}
