package talvatra;

import java.util.ArrayList;

/**
 * Sends an empty difference list without inner-line changes, clearing the loader's view.
 */
class ListRefreshTask implements Runnable {
  final ComparisonLoader owner;

  ListRefreshTask(ComparisonLoader loader) {
    owner = loader;
  }

  public void run() {
    ComparisonLoader.getResults(owner).update(new ArrayList(), null);
  }
}
