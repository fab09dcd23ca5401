/*
 * Immutable pair of an int count and an enabled flag, both fixed at construction.
 */
package talvatra;

public class CountedFlag {
  private final int count;
  private final boolean enabled;

  public CountedFlag(int count, boolean enabled) {
    this.count = count;
    this.enabled = enabled;
  }

  public int getCount() {
    return count;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
