/*
 * An immutable record of a repository target: its path, root, base URL, kind, revision and the
 * change entry it came from. Source and log entry are read through the entry on each call rather
 * than stored.
 */
package talvatra;

public final class TargetDescriptor implements RevisionedEntry {
  private final RepositoryPath path;
  private final RepositoryPath repositoryRoot;
  private final RepositoryPath baseUrl;
  private final ChangeType kind;
  private final Handler3 revision;
  private final ChangeEntry entry;

  public TargetDescriptor(final RepositoryPath path, final RepositoryPath repositoryRoot, final RepositoryPath baseUrl,
                          final ChangeType kind, final Handler3 revision, final ChangeEntry entry) {
    this.path = path;
    this.repositoryRoot = repositoryRoot;
    this.baseUrl = baseUrl;
    this.kind = kind;
    this.revision = revision;
    this.entry = entry;
  }

  public Handler3 getRevision() {
    return revision;
  }

  /**
   * This delegates to the entry, so getSource and getLogEntry both depend on a non-null entry.
   */
  public PathScope getSource() {
    return entry.getSource();
  }

  public RepositoryPath getPath() {
    return path;
  }

  public ChangeType getKind() {
    return kind;
  }

  public ChangeEntry getProvider() {
    return entry;
  }

  public LogEntryData getLogEntry() {
    return getProvider().getLogEntry();
  }
}
