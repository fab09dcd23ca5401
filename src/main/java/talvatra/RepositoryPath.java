/*
 * An immutable slash-separated repository path that always reports itself as a directory, with
 * trailing slashes removed through withoutTrailingSlash. resolve appends a relative path to a
 * base, and relativeTo strips a parent prefix. isAncestorOf compares prefixes only on segment
 * boundaries.
 */
package talvatra;

public final class RepositoryPath extends ChangeEntry2 {
  public static final RepositoryPath ROOT = new RepositoryPath("/");

  public static RepositoryPath fromString(final String path) {
    return resolve(ROOT, path);
  }

  public static RepositoryPath resolve(final RepositoryPath base, final ChangeEntry2 dir) {
    return resolve(base, dir.getPath());
  }

  /**
   * One leading slash and one trailing slash are trimmed, and an empty remainder or a lone "."
   * returns the base unchanged. For example, base "/trunk" with "/src/" trims to "src" and gives
   * "/trunk/src".
   */
  public static RepositoryPath resolve(final RepositoryPath baseUrl, final String path) {
    boolean startsWithSlash = path.startsWith("/");
    int startPos = 0;
    if (startsWithSlash) {
      startPos++;
    }
    int endPos = path.length();
    boolean endsWithSlash = path.endsWith("/");
    // The endPos > 1 test keeps "/" from trimming twice. Its startPos 1 equals endPos 1, so it
    // resolves to the base.
    if (endsWithSlash && endPos > 1) {
      endPos--;
    }

    if (startPos == endPos || startPos == endPos - 1 && path.charAt(startPos) == '.') {
      return baseUrl;
    }

    final String baseUrlPath = baseUrl.getPath();
    // The capacity is the base length, plus one slash, plus the trimmed segment.
    final StringBuffer sb = new StringBuffer(baseUrlPath.length() + 1 + endPos - startPos);
    sb.append(baseUrlPath);
    PathSlashUtils.ensureTrailingSlash(sb);
    sb.append(path.substring(startPos, endPos));
    return new RepositoryPath(sb.toString());
  }

  private RepositoryPath(final String path) {
    super(PathSlashUtils.withoutTrailingSlash(path));
  }

  public boolean isDirectory() {
    return true;
  }

  public boolean isRoot() {
    return getPath().equals("/");
  }

  /**
   * Searching from index 1 skips the leading slash. For example, "/trunk/src" gives "/trunk",
   * "/trunk" gives an equal new path, and the root gives null.
   */
  public RepositoryPath getFirstSegment() {
    if (isRoot()) {
      return null;
    }
    final int slash = getPath().indexOf('/', 1);

    final int endPos = slash > 0 ? slash : getPath().length();
    return new RepositoryPath(getPath().substring(0, endPos));
  }

  /**
   * The child must be at least one character longer than the parent and start with it. The next
   * character must then be '/', unless the parent already ends in '/'. So "/trunk" is an ancestor
   * of "/trunk/a" but not of "/trunks", and a path is never its own ancestor.
   */
  public boolean isAncestorOf(final ChangeEntry2 child) {
    final String parentPath = getPath();
    final String childPath = child.getPath();

    if (childPath.length() < parentPath.length() + 1) {
      return false;
    }

    if (!childPath.startsWith(parentPath)) {
      return false;
    }

    return parentPath.endsWith("/") || childPath.charAt(parentPath.length()) == '/';
  }

  public boolean isAncestorOrSelf(final ChangeEntry2 child) {
    return isAncestorOf(child) || equals(child);
  }

  /**
   * Both paths get a trailing slash so the prefix test respects segment boundaries, and the cut
   * keeps the parent's last slash as the new leading one. For example, "/trunk/src/a" relative to
   * "/trunk" gives "/src/a", equal paths give ROOT, and a path outside the parent gives null.
   */
  public RepositoryPath relativeTo(final RepositoryPath parent) {
    if (parent.isRoot()) {
      return this;
    }

    final String childPath = PathSlashUtils.withTrailingSlash(getPath());
    final String parentPath = PathSlashUtils.withTrailingSlash(parent.getPath());

    if (!childPath.startsWith(parentPath)) {
      return null;
    }

    if (childPath.length() == parentPath.length()) {
      return ROOT;
    }

    return new RepositoryPath(childPath.substring(parentPath.length() - 1));
  }

    // The form the status scan calls: getPathString() is getPath().
    public String getPathString() {
        return getPath();
    }

    // The forms the path mapping calls: getRelativeText() is getPath(), getText() is getName().
    public String getRelativeText() {
        return getPath();
    }

    public String getText() {
        return getName();
    }

    // The form the repository access factory calls.
    public String toPathString() {
        return getPath();
    }
}
