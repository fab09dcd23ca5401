package talvatra;

/**
 * Callback for collecting external paths and entries.
 */
public interface RevisionCallbacks {
  boolean hasPath(RepositoryPath repositoryPath);

  void addPath(RepositoryPath path, ExternalStatus status, boolean forced);

  void addEntry(FilePath externalTarget, ExternalStatus entry);

  void refresh();
}
