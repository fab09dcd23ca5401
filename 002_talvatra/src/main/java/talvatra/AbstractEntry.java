package talvatra;

/**
 * A changed path of one logged revision, as shown in the revision tree: its parent node, change
 * type, URL, the URL and revision it was copied from, and the log entry it belongs to.
 */
public abstract class AbstractEntry implements RevisionedEntry, NamedValue {
  private final EntryTreeNode parent;
  private final ChangeType changeType;
  private final Handler3 url;
  private final Handler3 copyFromUrl;
  private final long copyFromRevision;
  private final LogEntryData source;

  /**
   * copyFromUrl may be null; copyFromRevision is then -1.
   */
  protected AbstractEntry(EntryTreeNode parent, ChangeType changeType, Handler3 url, Handler3 copyFromUrl,
                          long copyFromRevision, LogEntryData source) {
    this.parent = parent;
    this.changeType = changeType;
    this.url = url;
    this.copyFromUrl = copyFromUrl;
    this.copyFromRevision = copyFromRevision;
    this.source = source;
  }

  public abstract String getName();

  public EntryTreeNode getParent() {
    return parent;
  }

  public ChangeType getChangeType() {
    return changeType;
  }

  public Handler3 getUrl() {
    return url;
  }

  public Handler3 getCopyFromUrl() {
    return copyFromUrl;
  }

  public long getCopyFromRevision() {
    return copyFromRevision;
  }

  /**
   * The repository location of this path.
   */
  public Handler3 getRevision() {
    return url;
  }

  public Object getValue() {
    return url;
  }

  public LogEntryData getSource() {
    return source;
  }

  public LogEntryData getLogEntry() {
    return getSource();
  }
}
