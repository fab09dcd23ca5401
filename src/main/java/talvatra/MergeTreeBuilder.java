/*
 * Turns a history tree into a merge tree with one ValueNode per repository path, each chaining one
 * SortedTreeNode per revision of that path. buildMergeTree runs its passes in a fixed order.
 * collectMergeSources folds qualifying tag and branch nodes into their parents as merge sources,
 * and groupByUrl buckets the remaining history nodes by path. createNodeMap then builds the
 * revision nodes, and createRootNodes builds the path nodes. Each path node is finally hung under
 * the revision node of its first revision's parent. findChildForRevision searches a finished tree.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MergeTreeBuilder {
    /**
     * Passed to createNodeInfo as its fourth argument for every path group.
     */
    private final Handler3 rootUrl;
    /**
     * Base for relative labels whenever the locator cannot resolve a path.
     */
    private final Handler3 baseUrl;
    /**
     * May be null; then no node is folded into a merge source and every label comes from baseUrl.
     */
    private final PathMapping locator;

    /**
     * Finds the path node for the item's path by breadth-first search, then walks its revision
     * chain. Returns null when the path is absent or no revision in the chain qualifies. Example:
     * a chain at revisions 10, 20, 30 with an item at revision 20 returns the node at 30.
     */
    public static SortedTreeNode findChildForRevision(RevisionItem item, ValueNode node) {
        ValueNode target = findNodeByUrl(node, item.getPath());
        if (target == null) {
            return null;
        }
        for (SortedTreeNode child = target.getFirstChild(); child != null; child = child.getNextSibling()) {
            // A child without a value also ends the search and is returned.
            if (child.getValue() == null || ((MergeNodeInfo) child.getValue().getUserObject()).getSource().getRevision() > item.getRevision()) {
                return child;
            }
        }
        return null;
    }

    public MergeTreeBuilder(Handler3 rootUrl, Handler3 baseUrl, PathMapping locator) {
        this.rootUrl = rootUrl;
        this.baseUrl = baseUrl;
        this.locator = locator;
    }

    /**
     * Each pass needs the maps built by the one before it. The group whose first revision has no
     * parent becomes the result. Every other group goes, ordered by MergeNodeComparator, under its
     * parent's tree node. If several groups lack a parent, the last one met in HashMap order is
     * kept.
     */
    public ValueNode buildMergeTree(HistoryNode2 root) {
        Map nodesToSources = collectMergeSources(root, locator);
        MultiValueMap source2Revs = groupByUrl(nodesToSources);
        Map nodesToTreeNodes = createNodeMap(source2Revs, nodesToSources);
        Map rootNodes = createRootNodes(source2Revs, nodesToTreeNodes);
        ValueNode actualRoot = null;
        for (ValueNode node : (Set<ValueNode>) rootNodes.keySet()) {
            HistoryNode2 parent = (HistoryNode2) rootNodes.get(node);
            if (parent == null) {
                actualRoot = node;
                continue;
            }
            // The lookup finds the parent because a folded node's only remaining child is dropped
            // with it, so no kept node has a folded parent.
            SortedTreeNode parentTreeNode = (SortedTreeNode) nodesToTreeNodes.get(parent);
            parentTreeNode.addChild(node, new MergeNodeComparator());
            node.setParentNode(parentTreeNode);
        }
        // Guard.requireNonNull checks that at least one group had no parent.
        Guard.requireNonNull(actualRoot);
        return actualRoot;
    }

    private MultiValueMap groupByUrl(Map data) {
        MultiValueMap source2Revs = new MultiValueMap();
        for (HistoryNode2 revision : (Set<HistoryNode2>) data.keySet()) {
            // Keyed by path, so revisions of one path share a group wherever they sit in the
            // history tree.
            source2Revs.addValue(revision.getInfo().getPath(), revision);
        }
        return source2Revs;
    }

    /**
     * Builds one SortedTreeNode per kept history node, carrying its context, its group path and
     * the merge sources collected for it.
     */
    private Map createNodeMap(MultiValueMap source2Revs, Map data) {
        Map nodesToTreeNodes = new HashMap();
        for (Handler3 url : (Set<Handler3>) source2Revs.keys()) {
            List revisions = new ArrayList((Collection) source2Revs.getValues(url));
            Collections.sort(revisions, new HistoryNodeComparator());

            HistoryNode2 parent = ((HistoryNode2) revisions.get(0)).getParent();
            for (int i = 0; i < revisions.size(); i++) {
                HistoryNode2 revision = (HistoryNode2) revisions.get(i);

                // add the parent to all first revision
                RevisionItem parentRevision = null;
                long copyRevision = 0;
                // Later revisions keep null and 0, so only the start of each path's chain refers
                // back to the node it came from.
                if (i == 0 && parent != null) {
                    parentRevision = parent.getInfo();
                    copyRevision = parent.getMinRevision();
                }

                MergeNodeInfo info = new MergeNodeInfo(revision.getContext(), url, parentRevision, copyRevision);
                SortedTreeNode treeNode = new SortedTreeNode(info);
                nodesToTreeNodes.put(revision, treeNode);

                // Every node handed over by collectMergeSources has a list here, possibly empty.
                List mergeSources = (List) data.get(revision);
                for (Iterator sourceIter = mergeSources.iterator(); sourceIter.hasNext();) {
                    RevisionEntry mergeSource = (RevisionEntry) sourceIter.next();
                    ((MergeNodeInfo) treeNode.getUserObject()).addSource(mergeSource);
                }
            }
        }
        return nodesToTreeNodes;
    }

    /**
     * Sorts each group with the same comparator as createNodeMap, so both passes agree on the
     * first revision and its parent. A group with a null parent is the one buildMergeTree treats
     * as the root.
     */
    private Map createRootNodes(MultiValueMap source2Revs, Map nodesToTreeNodes) {
        Map rootNodes = new HashMap();
        for (Handler3 url : (Set<Handler3>) source2Revs.keys()) {
            List revisions = new ArrayList((Collection) source2Revs.getValues(url));
            Collections.sort(revisions, new HistoryNodeComparator());
            HistoryNode2 root = ((HistoryNode2) revisions.get(0)).getParent();
            Handler3 rootUrl = root != null ? root.getInfo().getPath() : null;

            // The field rootUrl goes fourth and the local rootUrl, the group parent's path, goes
            // fifth.
            NamedTarget nodeInfo = createNodeInfo(url, locator, baseUrl, this.rootUrl, rootUrl);
            ValueNode node = new ValueNode(nodeInfo);
            rootNodes.put(node, root);

            // Chains every revision node of the group, in sorted order, onto the path node.
            for (Iterator revIter = revisions.iterator(); revIter.hasNext();) {
                HistoryNode2 revision = (HistoryNode2) revIter.next();
                // link all children to this node
                NodeChains.appendNode(node, (SortedTreeNode) nodesToTreeNodes.get(revision));
            }
        }
        return rootNodes;
    }

    /**
     * Labels a path group. When the locator resolves both the path and the fourth argument, the
     * name comes from the match and defaults to trunk, and both texts come from the matched URLs.
     * Otherwise everything is relative to baseUrl, no name is given, and a path outside baseUrl is
     * labelled ? and ?.
     */
    private static NamedTarget createNodeInfo(Handler3 url, PathMapping locator, Handler3 baseUrl, Handler3 parentUrl, Handler3 rootUrl) {
        PathMatch urlInfo;
        PathMatch parentInfo;
        PathMatch rootInfo;
        if (locator != null) {
            urlInfo = locator.resolveInfo(url);
            parentInfo = locator.resolveInfo(parentUrl);
            rootInfo = rootUrl != null ? locator.resolveInfo(rootUrl) : null;
        } else {
            urlInfo = null;
            parentInfo = null;
            rootInfo = null;
        }

        if (urlInfo != null && parentInfo != null) {
            String name;
            if (urlInfo.getName() != null) {
                name = urlInfo.getName();
            } else {
                name = "trunk";
            }

            RepositoryPath target = urlInfo.getUrl();

            RepositoryPath original = parentInfo.getUrl();

            RepositoryPath root = rootInfo != null ? rootInfo.getUrl() : null;
            String lead = formatRevisionText(target, original, root);
            String tail = formatPathText(target, original, root);
            return new NamedTarget(url, lead, tail, name);
        } else {
            // Here original equals target, so the lead is null only when the fifth path has the
            // same relative path, and the tail is null only when it has the same parent.
            RepositoryPath target = url.pathRelativeTo(baseUrl);
            if (target == null) {
                return new NamedTarget(url, "?", "?", null);
            }

            RepositoryPath original = url.pathRelativeTo(baseUrl);
            Guard.requireNonNull(original);

            // Set only when the locator resolved the fifth path, and then rebuilt relative to
            // baseUrl.
            RepositoryPath root = rootInfo != null ? rootUrl.pathRelativeTo(baseUrl) : null;
            String lead = formatRevisionText(target, original, root);
            String tail = formatPathText(target, original, root);
            return new NamedTarget(url, lead, tail, null);
        }
    }

    /**
     * Breadth-first search: for each revision node in a path's chain, the path nodes hung under it
     * are queued. Returns null when no NamedTarget target equals url.
     */
    private static ValueNode findNodeByUrl(ValueNode root, Handler3 url) {
        List mergeNodes = new ArrayList();
        mergeNodes.add(root);
        while (!mergeNodes.isEmpty()) {
            ValueNode node = (ValueNode) mergeNodes.remove(0);
            if (((NamedTarget) node.getValue3()).getTarget().equals(url)) {
                return node;
            }

            for (SortedTreeNode child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                mergeNodes.addAll(child.getChildren());
            }
        }
        return null;
    }

    /**
     * Returns each kept history node mapped to the merge sources folded into it; folded nodes and
     * their dropped children are not keys.
     */
    private static Map collectMergeSources(HistoryNode2 root, PathMapping locator) {
        List unhandledNodes = new ArrayList();
        unhandledNodes.add(root);

        List allNodes = new ArrayList();
        Map nodesToMergeSources = new HashMap();
        MultiValueMap nodesToCopyTargets = new MultiValueMap();

        // Breadth-first, so every node is listed after its parent; nodesToCopyTargets records each
        // node's children.
        while (!unhandledNodes.isEmpty()) {
            HistoryNode2 node = (HistoryNode2) unhandledNodes.remove(0);
            allNodes.add(node);
            for (Iterator childIter = node.getChildren().iterator(); childIter.hasNext();) {
                HistoryNode2 historyNode = (HistoryNode2) childIter.next();
                nodesToCopyTargets.addValue(node, historyNode);
                unhandledNodes.add(historyNode);
            }
        }

        for (Iterator nodeIter = allNodes.iterator(); nodeIter.hasNext();) {
            HistoryNode2 node = (HistoryNode2) nodeIter.next();
            nodesToMergeSources.put(node, new ArrayList());
        }

        // Reversed, the walk meets children before parents. A parent whose merged children were
        // removed can therefore qualify later in this same pass, and the parent's list is still in
        // the map when a child adds to it.
        Collections.reverse(allNodes);
        for (Iterator nodeIter = allNodes.iterator(); nodeIter.hasNext();) {
            HistoryNode2 node = (HistoryNode2) nodeIter.next();
            HistoryNode2 parent = node.getParent();
            if (parent == null || locator == null) {
                continue;
            }

            Set copyTargets = nodesToCopyTargets.getValues(node);
            // Only leaves, or nodes whose only child is a root node, may be folded.
            if (!copyTargets.isEmpty() && !(copyTargets.size() == 1 && ((HistoryNode2) copyTargets.iterator().next()).isRoot())) {
                continue;
            }

            // Example: trunk T with a childless branch B found as a merge source. T's list gets
            // B's entry plus B's own list, B leaves the map, and T's child set loses B.
            RevisionEntry mergeSource = findMergeSource(locator, node);
            if (mergeSource == null) {
                continue;
            }

            // remember the merge source for the parent
            ((List) nodesToMergeSources.get(parent)).add(mergeSource);
            // add all merge sources of this node to the parent as merge source
            ((List) nodesToMergeSources.get(parent)).addAll((Collection) nodesToMergeSources.get(node));

            // and forget this node
            nodesToMergeSources.remove(node);
            // The single root child, if any, is dropped along with the node.
            for (Iterator copyIter = copyTargets.iterator(); copyIter.hasNext();) {
                HistoryNode2 copyTarget = (HistoryNode2) copyIter.next();
                nodesToMergeSources.remove(copyTarget);
            }

            // and remove the parent -> node entry for the merged branch
            nodesToCopyTargets.removeValue(parent, node);
        }
        return nodesToMergeSources;
    }

    /**
     * Returns an entry only for a node that meets every condition below. Its path must differ from
     * its parent's and resolve to a tag or branch folder, and it must not appear among its own
     * revision's changed paths. At least one changed path must also resolve to a match whose root
     * reports isRoot. lastCopy is true when the last child after sorting is a root node.
     */
    private static RevisionEntry findMergeSource(PathMapping locator, HistoryNode2 node) {
        HistoryNode2 parent = node.getParent();
        if (parent == null) {
            return null;
        }

        Handler3 location = node.getInfo().getPath();

        if (location.equals(parent.getInfo().getPath())) {
            return null;
        }

        PathMatch info = locator.resolveInfo(location);
        if (info == null || (info.getKind() != SvnFolderKind.TAG && info.getKind() != SvnFolderKind.BRANCH)) {
            return null;
        }

        for (Iterator pathIter = node.getContext().getChangedPaths().iterator(); pathIter.hasNext();) {
            RevisionRange4 pathInfo = (RevisionRange4) pathIter.next();
            if (pathInfo.getPath().equals(location)) {
                if (pathInfo.getPath().equals(location)) {
                    return null;
                }
            }
        }

        boolean broadCopy = false;
        for (Iterator pathIter = node.getContext().getChangedPaths().iterator(); pathIter.hasNext();) {
            RevisionRange4 pathInfo = (RevisionRange4) pathIter.next();
            PathMatch pathMatch = locator.resolveInfo(pathInfo.getPath());
            if (pathMatch != null && pathMatch.getRoot().isRoot()) {
                broadCopy = true;
                break;
            }
        }

        if (!broadCopy) {
            return null;
        }

        List children = new ArrayList(node.getChildren());
        Collections.sort(children, new HistoryNodeComparator());
        boolean lastCopy = children.size() > 0 && ((HistoryNode2) children.get(children.size() - 1)).isRoot();
        return new RevisionEntry(info, node.getInfo().getRevision(), lastCopy);
    }

    /**
     * Null when a root path is given and target, original and root all share one path, so a
     * repeating label is left out; otherwise the target's name.
     */
    private static String formatRevisionText(RepositoryPath target, RepositoryPath originalPath, RepositoryPath rootPath) {
        if (rootPath != null && target.getPath().equals(originalPath.getPath())
                && target.getPath().equals(rootPath.getPath())) {
            return null;
        }

        return target.getName();
    }

    /**
     * Null when a root path is given and all three paths share one parent; example: /branches/a,
     * /branches/b and /branches/c give null, while a root of /tags/c gives the text of /branches.
     */
    private static String formatPathText(RepositoryPath target, RepositoryPath originalPath, RepositoryPath rootPath) {
        RepositoryPath parent = target.getParent();
        if (parent == null) {
            return PathUtils.toPathString(RepositoryPath.ROOT);
        }

        if (rootPath != null && CompareUtils.equalsNullSafe(parent, originalPath.getParent()) && CompareUtils.equalsNullSafe(parent, rootPath.getParent())) {
            return null;
        }

        return PathUtils.toText(parent);
    }
}
