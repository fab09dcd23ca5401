/*
 * When run, clears the owning loader's results by updating them with an empty list and no
 * properties.
 */
package talvatra;

import java.util.ArrayList;

class ClearUpdateRunnable implements Runnable {
  final ComparisonLoader owner;
  ClearUpdateRunnable(ComparisonLoader updater) {
    owner = updater;
  }

  public void run() {
    ComparisonLoader.getResults(owner).update(new ArrayList(), null);
  }
}
