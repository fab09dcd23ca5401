package talvatra;

/**
 * Defines the possible kinds of changes in a revision.
 */
public final class ChangeKind2 {

  /**
   * Item was added
   */
  public final static ChangeKind2 added = new ChangeKind2("added");

  /**
   * Item was added by copy
   */
  public final static ChangeKind2 copied = new ChangeKind2("copied");

  /**
   * Item content or property was modified
   */
  public final static ChangeKind2 modified = new ChangeKind2("modified");

  /**
   * Item was removed
   */
  public final static ChangeKind2 removed = new ChangeKind2("removed");

  /**
   * Item was replaced
   */
  public final static ChangeKind2 replaced = new ChangeKind2("replaced");

  /**
   * Display text returned by toString.
   */
  private final String label;

  /**
   * The private constructor limits instances to the five constants, so kinds can be compared with
   * ==.
   */
  private ChangeKind2(String label) {
    this.label = label;
  }

  public String toString() {
    return label;
  }
}
