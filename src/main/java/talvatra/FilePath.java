/*
 * Builds repository-relative file paths that carry a leading slash, either from a relative string
 * or by joining a root's path with a relative part. The factories all funnel through of, and
 * relativeTo maps a path back under a given root. isDirectory always reports false for these
 * paths.
 */
package talvatra;

/**
 * Represents the relative path of a file to some repository root.
 */
public final class FilePath extends ChangeEntry2 {


// [FACTORY METHODS] ---------------------------------------------------------

    public static FilePath of(String relativePath) {
        return new FilePath(PathSlashUtils.withLeadingSlash(relativePath));
    }

    public static FilePath parse(String relativePath) {
        return of(relativePath);
    }

    public static FilePath fromRelative(RepositoryPath root, FilePath relative) {
        return fromRootAndPath(root, relative.getPath());
    }

    public static FilePath fromRootAndPath(RepositoryPath root, String relativePath) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(PathSlashUtils.withTrailingSlash(root.getPath()));
        // Forcing a trailing slash on the root and stripping the leading slash of the relative
        // part leaves one separator between them, so root /trunk and /a.txt join to /trunk/a.txt.
        buffer.append(PathSlashUtils.withoutLeadingSlash(relativePath));
        return of(buffer.toString());
    }


// [CONSTRUCTORS] ------------------------------------------------------------

    private FilePath(String path) {
        super(path);
    }


// [PUBLIC INSTANCE METHODS] -------------------------------------------------

    public boolean isDirectory() {
        return false;
    }

    public FilePath relativeTo(RepositoryPath root) {
        Guard.requireNonNull(root);

        if (root.isRoot()) {
            return this;
        }

        final String path = getPath();
        final String rootPath = PathSlashUtils.withTrailingSlash(root.getPath());
        // A path outside the root has no relative form, so the caller gets null instead of a path.
        if (! path.startsWith(rootPath)) {
            return null;
        }

        return new FilePath(path.substring(rootPath.length() - 1));
    }
}
