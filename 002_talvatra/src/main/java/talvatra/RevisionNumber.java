package talvatra;

/**
 * A revision number of a row. WORKING stands for the working copy, which is newer than every
 * committed revision; UNAVAILABLE for a revision that is not known.
 */
public final class RevisionNumber {
  public static final RevisionNumber WORKING = new RevisionNumber(Long.MAX_VALUE);
  public static final RevisionNumber UNAVAILABLE = new RevisionNumber(-1);

  private final long value;

  public RevisionNumber(long value) {
    this.value = value;
  }

  public long getValue() {
    return value;
  }
}
