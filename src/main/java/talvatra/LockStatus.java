/*
 * Fixed set of lock states, each with a key returned by toString, a display label, a description
 * and a priority running from 4 for not locked down to 0 for broken.
 */
package talvatra;

/**
 * Locks states of files.
 */
public final class LockStatus {

  public static final LockStatus NOT_LOCKED = new LockStatus("none", "", "Not locked", 4);
  public static final LockStatus OWN = new LockStatus("own", "<Self>", "Locked locally", 3);

  /**
   * Builds a new instance on each call, so a status for another owner is never identical to a
   * constant; its key is always "other" whatever the owner.
   */
  public static LockStatus lockedElsewhere(String owner) {
    return new LockStatus("other", owner, "Locked somewhere else by '" + owner + "'", 2);
  }

  public static final LockStatus STOLEN = new LockStatus("stolen", "<Stolen>", "Stolen (Meanwhile locked by someone other)", 1);
  public static final LockStatus BROKEN = new LockStatus("broken", "<Broken>", "Broken (Meanwhile unlocked by someone other)", 0);

  private final String key;
  private final String label;
  private final String description;
  private final int priority;

  private LockStatus(String key, String label, String description, int priority) {
    this.key = key;
    this.label = label;
    this.description = description;
    this.priority = priority;
  }

  public String toString() {
    return this.key;
  }

  public String getLabel() {
    return this.label;
  }

  public int getPriority() {
    return priority;
  }

  public String getDescription() {
    return description;
  }

}
