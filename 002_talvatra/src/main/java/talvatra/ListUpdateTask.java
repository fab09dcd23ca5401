package talvatra;

import java.util.List;

/**
 * Hands the first, unrefined differences to the loader's results, unless a side has changed since
 * the comparison started.
 */
class ListUpdateTask implements Runnable {
  final List items;
  final ComparisonLoader owner;

  ListUpdateTask(ComparisonLoader loader, List list) {
    owner = loader;
    items = list;
  }

  public void run() {
    if (ComparisonLoader.checkStale(owner)) {
      ComparisonLoader.getResults(owner).update(items, null);
    }
  }
}
