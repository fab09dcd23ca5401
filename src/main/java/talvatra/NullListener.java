/*
 * A Cache whose update ignores both arguments and does nothing.
 */
package talvatra;

import java.util.List;

public final class NullListener implements Cache {
  public void update(List list, boolean operation) {
  }
}
