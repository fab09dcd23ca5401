/*
 * Pushes a captured list, with null properties, into the owning loader's results only when
 * checkStale returns true at run time.
 */
package talvatra;

import java.util.List;

class ListUpdateRunnable implements Runnable {
  final List items;
  final ComparisonLoader owner;
  ListUpdateRunnable(ComparisonLoader updater, List list) {
    owner = updater;
    items = list;
  }

  public void run() {
    if (!ComparisonLoader.checkStale(owner)) {
      return;
    }

    ComparisonLoader.getResults(owner).update(items, null);
  }
}
