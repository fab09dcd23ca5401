package talvatra;

/**
 * Immutable base class for repository location entries. The location and the root are required.
 * The data, the info and the other location may be null.
 */
public abstract class AbstractEntry implements RevisionedEntry, NamedValue, ValueProvider {
  private final EntryTreeNode data;
  private final ChangeType info;
  private final Handler3 location;
  private final Handler3 otherLocation;
  private final long revision;
  private final LogEntryData root;

  protected AbstractEntry(EntryTreeNode data, ChangeType info, Handler3 location, Handler3 otherLocation, long revision, LogEntryData root) {
    this.data = data;
    this.info = info;
    this.location = Guard.requireNonNull(location);
    this.otherLocation = otherLocation;
    this.revision = revision;
    this.root = Guard.requireNonNull(root);
  }

  public final EntryTreeNode getData() {
    return data;
  }

  public final Handler3 getLocation() {
    return location;
  }

  public final LogEntryData getRoot() {
    return root;
  }

  public final String toString() {
    // The result is shaped like "root name, location path".
    return root.getRoot().getName() + ", " + location.getPath();
  }

  public final ChangeType getInfo() {
    return info;
  }

  public final Handler3 getOtherLocation() {
    return otherLocation;
  }

  public final long getCopyFromRevision() {
    return revision;
  }

  /**
   * The value exposed through ValueProvider is the entry data.
   */
  public Object getValue() {
    return getData();
  }

  // The forms the log tree's renderers and the log window call: getChangeType is getInfo, getUrl
  // and getRevision are getLocation, getCopyFromUrl is getOtherLocation, getSource and getLogEntry
  // are getRoot.
  public final ChangeType getChangeType() { return getInfo(); }

  public final Handler3 getUrl() { return getLocation(); }

  public final Handler3 getRevision() { return getLocation(); }

  public final Handler3 getCopyFromUrl() { return getOtherLocation(); }

  public final LogEntryData getSource() { return getRoot(); }

  public final LogEntryData getLogEntry() { return getRoot(); }
}
