package talvatra;

/**
 * Why an item takes part in a commit. Instances are compared by identity.
 */
public final class CommitKind {
  public static final CommitKind ADDED = new CommitKind("Added");
  public static final CommitKind COPIED = new CommitKind("Copied");
  public static final CommitKind DELETED = new CommitKind("Deleted");
  public static final CommitKind MODIFIED = new CommitKind("Modified");
  public static final CommitKind REPLACED = new CommitKind("Replaced");
  /**
   * The item is the root of the commit.
   */
  public static final CommitKind ROOT = new CommitKind("Root");

  private final String label;

  private CommitKind(String label) {
    this.label = label;
  }

  public String toString() {
    return label;
  }
}
