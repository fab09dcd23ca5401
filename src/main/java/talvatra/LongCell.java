package talvatra;

/**
 * A row of the branch/tag chooser: the item's revisioned location, its name, and the revision at
 * which it was deleted (null while it still exists).
 */
abstract class LongCell implements NamedItem2, Change {
  private final RevisionItem value;
  private final String name;
  private Long deletedAt;

  protected LongCell(RevisionItem value, String name) {
    this.value = value;
    this.name = name;
  }

  public RevisionItem getValue() {
    return value;
  }

  public String getName() {
    return name;
  }

  public Long getDeletedAt() {
    return deletedAt;
  }

  public void setDeletedAt(Long deletedAt) {
    this.deletedAt = deletedAt;
  }

  public void setRevision(Long revision) {
    setDeletedAt(revision);
  }
}
