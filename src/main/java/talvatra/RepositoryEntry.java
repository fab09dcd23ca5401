/*
 * A log-tree entry for one changed file path, which sits beside the revision data held by
 * AbstractEntry; its name is the name of that path.
 */
package talvatra;

public final class RepositoryEntry extends AbstractEntry implements Named {
  /**
   * Never null, because create checks it.
   */
  private final FilePath source;

  /**
   * revision and source must be non-null; secondRevision may be null.
   */
  public static RepositoryEntry create(EntryTreeNode context, FilePath source, ChangeType info, Handler3 revision, Handler3 secondRevision, long number, LogEntryData options) {
    Guard.requireNonNull(revision);
    Guard.requireNonNull(source);
    return new RepositoryEntry(context, info, revision, source, secondRevision, number, options);
  }

  /**
   * Private, so every instance passes the null checks in create.
   */
  private RepositoryEntry(EntryTreeNode context, ChangeType info, Handler3 revision, FilePath source, Handler3 secondRevision, long number, LogEntryData options) {
    super(context, info, revision, secondRevision, number, options);
    this.source = source;
  }

  public String getName() {
    return source.getName();
  }
}
