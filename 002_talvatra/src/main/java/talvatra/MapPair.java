package talvatra;

import java.util.Map;

/**
 * Holds two maps as given. Either one may be null.
 */
public class MapPair {

  private final Map left;
  private final Map right;

  public MapPair(final Map left, final Map right) {
    this.left = left;
    this.right = right;
  }

  public Map getLeft() {
    return left;
  }

  public Map getRight() {
    return right;
  }
}
