package talvatra;

/**
 * A result group of a command: its name, its place in the order, whether an entry in it counts as
 * a change to report, and whether it starts expanded.
 */
public final class PropertyKey {
  private final String name;
  private final int size;
  private final boolean enabled;
  private final boolean expanded;

  public PropertyKey(String name, int size, boolean enabled, boolean expanded) {
    this.name = name;
    this.size = size;
    this.enabled = enabled;
    this.expanded = expanded;
  }

  public String getName() {
    return name;
  }

  public int getSize() {
    return size;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public String toString() {
    return name;
  }
}
