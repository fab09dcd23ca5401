/*
 * Describes where a URL sits in a trunk, branches and tags layout: the folder kind, the URL, a
 * root path and the branch or tag name. Several getters are aliases of the same fields. The static
 * tests classify a URL by the name of its last or parent segment.
 */
package talvatra;

public final class PathMatch
{
  private final SvnFolderKind kind;
  private final RepositoryPath url;
  private final RepositoryPath root;
  private final String path;

  /**
   * Example: a BRANCH match with path b1 gives branch 'b1'; any kind other than trunk or branch
   * reads as a tag.
   */
  public static String describe(PathMatch branchTagInfo)
  {
    if (branchTagInfo.getKind() == SvnFolderKind.TRUNK) {
      return "trunk";
    }if (branchTagInfo.getKind() == SvnFolderKind.BRANCH) {
      return "branch '" + branchTagInfo.getPath() + "'";
    }
    return "tag '" + branchTagInfo.getPath() + "'";
  }

  public PathMatch(SvnFolderKind kind, RepositoryPath url, RepositoryPath root, String path)
  {
    Guard.requireNonNull(kind);
    Guard.requireNonNull(url);
    Guard.requireNonNull(root);
    this.kind = kind;
    this.url = url;
    this.root = root;
    this.path = path;
  }

  public SvnFolderKind getKind() {
    return this.kind;
  }

  public SvnFolderKind getFolderKind() {
    return getKind();
  }

  public RepositoryPath getUrl() {
    return this.url;
  }

  public RepositoryPath getRoot() {
    return this.root;
  }

  public RepositoryPath getRepositoryPath() {
    return getRoot();
  }

  public String getPath() {
    return this.path;
  }

  public String getPathString() {
    return getPath();
  }

  public String getName() {
    return getPath();
  }

  // The form the branch/tag scan (MergeTrackingLogHandler) calls for the branch or tag name.
  public String getRevision() {
    return getPath();
  }

  /**
   * Case-insensitive, so Trunk and TRUNK both match. The branch and tag tests look at the parent
   * segment instead, so /p/branches/b1 is a branch.
   */
  public static boolean isTrunk(ChangeEntry2 url) {
    return url.getName().toLowerCase().equals("trunk");
  }

  public static boolean isBranch(ChangeEntry2 url) {
    RepositoryPath dirUrl = url.getParent();
    return (dirUrl != null) && (dirUrl.getName().toLowerCase().equals("branches"));
  }

  public static boolean isTag(ChangeEntry2 url) {
    RepositoryPath dirUrl = url.getParent();
    return (dirUrl != null) && (dirUrl.getName().toLowerCase().equals("tags"));
  }
}
