/*
 * Holds two maps; getAdded and getOther are aliases that return the left and the right map.
 */
package talvatra;

import java.util.Map;

public class MapPair implements PathSnapshot {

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

  public Map getAdded() {
    return getLeft();
  }

  public Map getOther() {
    return getRight();
  }
}
