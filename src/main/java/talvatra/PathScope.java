/*
 * A named scope rooted at a repository path, optionally narrowed by a parent entry and a filter
 * path. contains uses plain ancestry from the path unless both parent and filter are set and the
 * parent's layout resolves the candidate; in that case the filter alone decides.
 */
package talvatra;

public final class PathScope implements Source {
    private final String name;
    private final Handler3 path;
    private final Entry parent;
    private final RepositoryPath filter;

    public PathScope(String name, Handler3 path, Entry parent, RepositoryPath filter) {
        Guard.requireNonNull(path);
        if (parent != null) {
            // A parent is accepted only if its root is an ancestor of the path.
            Guard.checkCondition(parent.getRoot().isAncestorOf(path));
        }
        this.name = name;
        this.path = path;
        this.parent = parent != null ? Entry.copyOf(parent) : null;
        this.filter = filter;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PathScope)) {
            return false;
        }

        PathScope other = (PathScope) o;

        boolean result = CompareUtils.equalsNullSafe(name, other.name) &&
                CompareUtils.equalsNullSafe(path, other.path) &&
                Entry.equalsConfig(parent, other.parent) &&
                CompareUtils.equalsNullSafe(filter, other.filter);
        return result;
    }

    public int hashCode() {
        // Only name and path are hashed. equals also compares both, so equal scopes always get
        // equal hash codes.
        int result = 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    public String getName() {
        return name;
    }

    public Handler3 getPath() {
        return path;
    }

    public Handler3 getSecondary() {
        return getPath();
    }

    public boolean contains(Handler3 candidate) {
        // Without both a parent and a filter, membership is plain ancestry from path.
        if (parent == null || filter == null) {
            return path.isAncestorOf(candidate);
        }

        PathMatch match = parent.getLayout().resolveInfo(candidate);
        if (match == null) {
            return path.isAncestorOf(candidate);
        }

        // A resolved candidate is contained exactly when the filter is its resolved root or an
        // ancestor of that root; path is not consulted here.
        return filter.isAncestorOrSelf(match.getRoot());
    }
}
