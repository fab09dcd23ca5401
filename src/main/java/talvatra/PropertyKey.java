package talvatra;

/**
 * A result group of a command: its name, its place in the order, whether an entry in it counts as
 * a change to report, and whether its entries are the end of the tree (files).
 */
public final class PropertyKey {
  private final String name;
  private final int size;
  private final boolean enabled;
  private final boolean end;

  public PropertyKey(String name, int size, boolean enabled, boolean end) {
    this.name = name;
    this.size = size;
    this.enabled = enabled;
    this.end = end;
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

  public boolean isEnd() {
    return end;
  }

  public String toString() {
    return name;
  }
}
