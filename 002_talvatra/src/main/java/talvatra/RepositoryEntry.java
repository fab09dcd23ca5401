package talvatra;

public final class RepositoryEntry extends AbstractEntry implements Sourced {
  private final FilePath source;

  /**
   * revision and source must be non-null; secondRevision may be null.
   */
  public static RepositoryEntry create(EntryContext context, FilePath source, EntryInfo info, Handler3 revision, Handler3 secondRevision, long number, EntryOptions options) {
    Guard.requireNonNull(revision);
    Guard.requireNonNull(source);
    return new RepositoryEntry(context, info, revision, source, secondRevision, number, options);
  }

  private RepositoryEntry(EntryContext context, EntryInfo info, Handler3 revision, FilePath source, Handler3 secondRevision, long number, EntryOptions options) {
    super(context, info, revision, secondRevision, number, options);
    this.source = source;
  }

  public String getName() {
    return source.getName();
  }
}
