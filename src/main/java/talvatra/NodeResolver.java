/*
 * Finds the tree node for a repository path and builds any missing nodes on the way down. Nodes
 * are cached by their path, starting with the root. resolve checks the cache first. On a miss it
 * walks down from the root through the child provider, then caches the node it found and every
 * node recorded in the set the caller passed in, so later lookups skip the walk.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class NodeResolver {
    private final Map cache;
    private final SynchronizedModel root;

    public NodeResolver(SynchronizedModel root) {
        this.root = root;
        this.cache = new HashMap();
        // The root is cached under its own path, so resolving the root path returns it straight
        // from the cache.
        this.cache.put(root.getSource2(), root);
    }

    public Fetcher resolve(RepositoryPath target, Set newlyCreated, ChildProvider lookupHelper) {
        Fetcher node = (Fetcher) this.cache.get(target);
        // On a miss with a null set, no walk happens and null is returned.
        if (node == null && newlyCreated != null) {
            node = resolveRecursive(this.root, target, newlyCreated, lookupHelper);
            this.cache.put(node.getSource2(), node);

            if (newlyCreated.size() > 0) {
                for (Iterator it = newlyCreated.iterator(); it.hasNext();) {
                    Fetcher created = (Fetcher) it.next();
                    this.cache.put(created.getSource2(), created);
                }
            }
        }

        return node;
    }

    private static Fetcher resolveRecursive(Fetcher parent, RepositoryPath target, Set created, ChildProvider lookupHelper) {
        if (target.equals(parent.getSource2()))
            return parent;

        Guard.checkCondition(!target.isRoot());

        // The walk descends into the first child for which relativeTo gives a non-null path; later
        // children are not checked.
        for (Iterator iterator = lookupHelper.getChildren(parent).iterator(); iterator.hasNext();) {
            Fetcher child = (Fetcher) iterator.next();
            if (target.relativeTo(child.getSource2()) != null) {
                return resolveRecursive(child, target, created, lookupHelper);
            }
        }

        RepositoryPath parentPath = parent.getSource2();
        // When no child covers the target, a node is made for the next path segment and attached
        // through the helper, and the walk goes on from it. For example, parent a with target
        // a/b/c gets a new a/b node, then a/b/c on the next step.
        Fetcher newEntry = Fetcher.create(parent, RepositoryPath.resolve(parentPath, target.relativeTo(parentPath).getFirstSegment()));
        created.add(parent);

        lookupHelper.addNode(parent, newEntry);

        return resolveRecursive(newEntry, target, created, lookupHelper);
    }
}
