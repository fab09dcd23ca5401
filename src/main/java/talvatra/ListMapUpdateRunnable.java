/*
 * Pushes a captured list and property map into the owning loader's results. When run, the update
 * is dropped unless checkStale returns true.
 */
package talvatra;

import java.util.List;
import java.util.Map;

class ListMapUpdateRunnable implements Runnable {
  final List items;
  final Map properties;
  final ComparisonLoader owner;
  ListMapUpdateRunnable(ComparisonLoader updater, List list, Map map) {
    owner = updater;
    items = list;
    properties = map;
  }

  public void run() {
    if (!ComparisonLoader.checkStale(owner)) {
      return;
    }

    ComparisonLoader.getResults(owner).update(items, properties);
  }
}
