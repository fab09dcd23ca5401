package talvatra;

/**
 * Immutable base class for repository location entries. The location and the root are required.
 * The data, the info and the other location may be null.
 */
public abstract class AbstractLocationEntry implements LocationEntry, ValueProvider {
  private final EntryData data;
  private final EntryInfo info;
  private final RepositoryLocation location;
  private final RepositoryLocation otherLocation;
  private final long revision;
  private final RepositoryRoot root;

  protected AbstractLocationEntry(EntryData data, EntryInfo info, RepositoryLocation location, RepositoryLocation otherLocation, long revision, RepositoryRoot root) {
    this.data = data;
    this.info = info;
    this.location = Guard.requireNonNull(location);
    this.otherLocation = otherLocation;
    this.revision = revision;
    this.root = Guard.requireNonNull(root);
  }

  public final EntryData getData() {
    return data;
  }

  public final RepositoryLocation getLocation() {
    return location;
  }

  public final RepositoryRoot getRoot() {
    return root;
  }

  public final String toString() {
    // The result is shaped like "root name, location path".
    return root.getName() + ", " + location.getPath();
  }

  public final EntryInfo getInfo() {
    return info;
  }

  public final RepositoryLocation getOtherLocation() {
    return otherLocation;
  }

  public final long getRevision() {
    return revision;
  }

  /**
   * The value exposed through ValueProvider is the entry data.
   */
  public Object getValue() {
    return getData();
  }
}
