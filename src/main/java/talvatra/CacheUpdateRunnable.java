/*
 * Captures a set of items and, when run, has the owning updater's cache update only those items
 * with the SELECTED scope and false.
 */
package talvatra;

import java.util.Set;

class CacheUpdateRunnable implements Runnable {
  final Set items;
  final CacheUpdater owner;
  CacheUpdateRunnable(CacheUpdater updater, Set set) {
    owner = updater;
    items = set;
  }

  public void run() {
    CacheUpdater.getCache(owner).update(RefreshScope.SELECTED, items, false);
  }
}
