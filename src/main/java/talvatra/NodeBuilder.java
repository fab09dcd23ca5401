/*
 * Builds a PathScope for a repository name and URL. Repository details are attached only when the
 * factory yields a repository whose layout resolves the URL and the node is a file. buildEntry
 * pairs that scope with the source's display range.
 */
package talvatra;

public final class NodeBuilder {

  public static PathPair buildEntry(NamedRevisionRange source, ItemFactory2 repositoryFactory, boolean isNodeFile) {
    PathScope repositoryEntry = resolveEntry(source.getName(), source.getRoot(), repositoryFactory, isNodeFile);

    return new PathPair(repositoryEntry, TransactionRangeSettings.toBean(source.getDisplayRange()));
  }

  public static PathScope resolveEntry(String repositoryUuid, Handler3 repositoryUrl, ItemFactory2 repositoryFactory, boolean isNodeFile) {
    Entry repository = null;
    if (repositoryFactory != null) {
      repository = repositoryFactory.create(repositoryUrl, true);
    }

    // The bare scope keeps the given URL and has no repository and no root. It is used when there
    // is no factory, the factory returns null, the layout does not resolve the URL, or isNodeFile
    // is false.
    if (repository == null || repository.getLayout().resolveInfo(repositoryUrl) == null || !isNodeFile) {
      return new PathScope(repositoryUuid, repositoryUrl, null, null);
    }

    // Otherwise the scope is built from the repository root URL rather than the given URL.
    Handler3 rootUrl = repository.getRoot();
    PathMatch hierarchyNode = repository.getLayout().resolveInfo(repositoryUrl);
    return new PathScope(repositoryUuid, rootUrl, repository, hierarchyNode != null ? hierarchyNode.getRoot() : null);
  }
}
