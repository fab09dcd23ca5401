package talvatra;

import java.util.List;
import java.util.Map;

/**
 * Hands the refined differences and their inner-line changes to the loader's results, unless a
 * side has changed since the comparison started.
 */
class MapUpdateTask implements Runnable {
  final List items;
  final Map map;
  final ComparisonLoader owner;

  MapUpdateTask(ComparisonLoader loader, List list, Map map) {
    owner = loader;
    items = list;
    this.map = map;
  }

  public void run() {
    if (ComparisonLoader.checkStale(owner)) {
      ComparisonLoader.getResults(owner).update(items, map);
    }
  }
}
