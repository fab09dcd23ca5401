/*
 * Holds six values fixed at construction, each with a plain getter, plus one cached timestamp that
 * package code can set and read later; the fixed values need no locking, while the cached one goes
 * through synchronized accessors.
 */
package talvatra;

public final class ItemMetadata {
  private final NotifyAction location;
  private final MergeState status;
  private final ChangeEntry2 owner;
  private final Handler3 startRevision;
  private final Long timestamp;
  private final Handler3 endRevision;
  /**
   * The only mutable field. It is read and written under this instance's lock and set only within
   * the package.
   */
  private Long cachedTimestamp;

  public ItemMetadata(NotifyAction location, MergeState status, ChangeEntry2 owner, Handler3 startRevision,
      Long timestamp, Handler3 endRevision) {
    // Timestamps must be null or non-negative, or the guard fails.
    Guard.checkCondition(timestamp == null || timestamp.longValue() >= 0);

    this.location = location;
    this.status = status;
    this.owner = owner;
    this.startRevision = startRevision;
    this.timestamp = timestamp;
    this.endRevision = endRevision;
  }

  public NotifyAction getLocation() {
    return location;
  }

  public MergeState getStatus() {
    return status;
  }

  public ChangeEntry2 getOwner() {
    return owner;
  }

  public Handler3 getStartRevision() {
    return startRevision;
  }

  public Handler3 getEndRevision() {
    return endRevision;
  }

  public Long getTimestamp() {
    return timestamp;
  }

  /**
   * Returns null until a setter in the package has stored a value.
   */
  public synchronized Long getCachedTimestamp() {
    return cachedTimestamp;
  }

  /**
   * Writes the cached timestamp rather than either revision field, so it gets the same range
   * check.
   */
  synchronized void setRevision(Long revision) {
    setCachedTimestamp(revision);
  }

  synchronized void setCachedTimestamp(Long cachedTimestamp) {
    // Same rule as the constructor's check: null clears the cache, 0 is accepted, and -1 fails the
    // guard.
    Guard.checkCondition(cachedTimestamp == null || cachedTimestamp.longValue() >= 0);
    this.cachedTimestamp = cachedTimestamp;
  }
}
