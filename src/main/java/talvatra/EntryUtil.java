package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

public final class EntryUtil {

    /**
     * The provider read here is set back in the finally block, so the model ends with that same
     * provider even when the search throws.
     */
    public static Fetcher findMatchingNode(Fetcher node, RepositoryPath path) {
        SynchronizedModel model = node.getLocation2();
        ChildProvider treeModel = model.getModel();
        try {
            return findMatchingNodeIn(node, path, treeModel);
        } finally {
            model.setModel(treeModel);
        }
    }

    public static ChangeItem findMatchingEntry(Fetcher node, FilePath path) {
        SynchronizedModel model = node.getLocation2();
        ChildProvider treeModel = model.getModel();
        try {
            return findMatchingEntryIn(node, path, treeModel);
        } finally {
            model.setModel(treeModel);
        }
    }

    // The form RevertConflictAction calls: findChange is findMatchingEntry.
    public static ChangeItem findChange(Fetcher node, FilePath path) {
        return findMatchingEntry(node, path);
    }

    // findFetcher is findMatchingNode, toPath is collectPaths.
    public static Fetcher findFetcher(Fetcher node, RepositoryPath path) {
        return findMatchingNode(node, path);
    }

    public static List toPath(Collection nodes) {
        return collectPaths(nodes);
    }

    public static List pathsOf(Collection nodes) {
        return collectPaths(nodes);
    }

    public static List collectEntries(Collection nodes) {
        return collectPaths(nodes);
    }

    // The forms the tag, revision tree and remote state callers use: resolveSource and rootOf are
    // findRootOf, withPath is findMatchingNode, findWorkingEntry is findFirstNode (the nearest
    // node with a revision) and findChildFetchers is collectDescendants.
    public static SynchronizedModel resolveSource(Node node) {
        return findRootOf(node);
    }

    public static SynchronizedModel rootOf(Node node) {
        return findRootOf(node);
    }

    public static Fetcher withPath(Fetcher node, RepositoryPath path) {
        return findMatchingNode(node, path);
    }

    public static Fetcher findWorkingEntry(Node node) {
        return findFirstNode(node);
    }

    public static Set findChildFetchers(SynchronizedModel root, Fetcher node) {
        return collectDescendants(root, node);
    }

    /**
     * Finds the node for the path's repository path, then returns the first parent entry whose
     * target equals the path. Returns null when no node matches or no parent has that target.
     */
    private static ChangeItem findMatchingEntryIn(Fetcher node, FilePath path, ChildProvider treeModel) {
        RepositoryPath repositoryPath = path.getParent();
        Guard.requireNonNull(repositoryPath);
        Fetcher matchingNode = findMatchingNodeIn(node, repositoryPath, treeModel);
        if (matchingNode == null) {
            return null;
        }
        List parents = treeModel.getParents(matchingNode);
        for (int i = 0; i < parents.size(); i++) {
            ChangeItem origin = (ChangeItem) parents.get(i);
            if (origin.getSvnTarget().equals(path)) {
                return origin;
            }
        }
        return null;
    }

    /**
     * Depth-first search. A null sub path prunes this node and all its children, and a root sub
     * path means this node is the match. Otherwise the children are tried in model order and the
     * first hit wins.
     */
    private static Fetcher findMatchingNodeIn(Fetcher node, RepositoryPath searchPath, ChildProvider treeModel) {
        RepositoryPath subPath = searchPath.relativeTo(node.getSource2());
        if (subPath == null) {
            return null;
        }
        if (subPath.isRoot()) {
            return node;
        }
        List children = treeModel.getChildren(node);
        for (int i = 0; i < children.size(); i++) {
            Fetcher directory = (Fetcher) children.get(i);
            Fetcher childMatch = findMatchingNodeIn(directory, searchPath, treeModel);
            if (childMatch != null) {
                return childMatch;
            }
        }
        return null;
    }

    /**
     * Precondition: the path is non-empty. The first character is dropped without checking it.
     */
    public static String stripLeadingSlash(ChangeEntry2 entry) {
        return entry.getPath().substring(1);
    }

    /**
     * The result follows the default ChangeEntryNameComparator order, not the iteration order of entries.
     */
    public static List resolvePaths(Context context, Collection entries) {
        List paths = new ArrayList();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Node node = (Node) iterator.next();
            paths.add(node.getKind());
        }
        return sortAndResolvePaths(context, paths);
    }

    public static List sortAndResolvePaths(Context context, Collection paths) {
        // Sorts a copy, so the caller's collection keeps its order. Every element must be a
        // ChangeEntry2.
        List entries = new ArrayList(paths);
        Collections.sort(entries, ChangeEntryNameComparator.createDefault());
        List res = new ArrayList();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            ChangeEntry2 entry = (ChangeEntry2) iterator.next();
            res.add(context.toFile(entry));
        }
        return res;
    }

    /**
     * Versioned nodes start from their location's parent, others from the root context. The climb
     * stops at the first Fetcher without a parent, and the cast requires that Fetcher to be a
     * SynchronizedModel.
     */
    public static SynchronizedModel findRootOf(Node node) {
        Fetcher parent = node.isVersioned() ? node.getLocation().getContext() : node.getRootContext();
        while (!isRoot(parent)) {
            parent = parent.getParent();
        }
        return (SynchronizedModel) parent;
    }

    private static boolean isRoot(Fetcher parent) {
        return parent.getParent() == null;
    }

    /**
     * Same climb as findRootOf, but it stops early at the first marked node. The starting Fetcher
     * itself is returned when it is root or marked.
     */
    public static Fetcher findFirstNode(Node node) {
        Fetcher current = node.isVersioned() ? node.getLocation().getContext() : node.getRootContext();
        while (!isTerminalNode(current)) {
            current = current.getParent();
        }
        return current;
    }

    public static boolean isTerminalNode(Fetcher model) {
        return isRoot(model) || model.isMarked();
    }

    /**
     * Searches from root for the common path of all nodes' kinds, and restores the root's provider
     * afterwards.
     */
    public static Fetcher findNodeForEntries(SynchronizedModel root, Collection nodes) {
        List entries = new ArrayList();
        Iterator iterator = nodes.iterator();
        while (iterator.hasNext()) {
            Node node = (Node) iterator.next();
            entries.add(node.getKind());
        }
        RepositoryPath repositoryPath = PathUtils.commonAncestor(entries);
        ChildProvider treeModel = root.getModel();
        try {
            return findMatchingNodeIn(root, repositoryPath, treeModel);
        } finally {
            root.setModel(treeModel);
        }
    }

    /**
     * A single-element selection resolves its URL directly, and an SVNException there yields null.
     * Any other size, including zero, goes through the common-path node instead.
     */
    public static Handler3 resolveSingleEntry(SynchronizedModel root, Collection selection, Context context) {
        if (selection.size() == 1) {
            Node first = (Node) selection.iterator().next();
            try {
                return first != null ? UrlResolver.requireUrl(context, first.getKind()) : null;
            } catch (SVNException e) {
                return null;
            }
        } else {
            Fetcher node = findNodeForEntries(root, selection);
            return node != null ? node.getUrl() : null;
        }
    }

    public static List collectPaths(Collection nodes) {
        List entries = new ArrayList();
        Iterator iterator = nodes.iterator();
        while (iterator.hasNext()) {
            Node node = (Node) iterator.next();
            entries.add(node.getKind());
        }
        return entries;
    }

    public static List collectNames(Collection selection) {
        List paths = new ArrayList();
        Iterator iterator = selection.iterator();
        while (iterator.hasNext()) {
            ChangeItem entry = (ChangeItem) iterator.next();
            paths.add(entry.getSvnTarget());
        }
        return paths;
    }

    /**
     * Matches depth by identity (==), so kind must be the very same instance. The set drops
     * duplicate entries.
     */
    public static Set filterByKind(Collection entries, WorkingCopyStatus2 kind) {
        Set res = new HashSet();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            ChangeItem entry = (ChangeItem) iterator.next();
            if (entry.getDepth() == kind) {
                res.add(entry);
            }
        }
        return res;
    }

    /**
     * Adds the node, its children and its parents. With recursive set, it repeats this for every
     * child, and the set absorbs entries reached more than once.
     */
    public static void collectNodesRecursive(Fetcher node, Set result, boolean recursive, ChildProvider treeModel) {
        result.add(node);
        result.addAll(treeModel.getChildren(node));
        result.addAll(treeModel.getParents(node));
        if (recursive) {
            Iterator iterator = treeModel.getChildren(node).iterator();
            while (iterator.hasNext()) {
                Fetcher child = (Fetcher) iterator.next();
                collectNodesRecursive(child, result, recursive, treeModel);
            }
        }
    }

    /**
     * Collects only marked descendants, never node itself. The root's provider is restored even on
     * failure.
     */
    public static Set collectDescendants(SynchronizedModel root, Fetcher node) {
        ChildProvider treeModel = root.getModel();
        try {
            HashSet result = new HashSet();
            collectMarkedDescendants(result, node, treeModel);
            return result;
        } finally {
            root.setModel(treeModel);
        }
    }

    private static void collectMarkedDescendants(Set result, Fetcher node, ChildProvider treeModel) {
        java.util.List children = treeModel.getChildren(node);
        for (int i = 0; i < children.size(); i++) {
            Fetcher child = (Fetcher) children.get(i);
            if (child.isMarked()) {
                result.add(child);
            }
            // Descends below unmarked children too, so marked nodes deeper under an unmarked one
            // are still found.
            collectMarkedDescendants(result, child, treeModel);
        }
    }

}
