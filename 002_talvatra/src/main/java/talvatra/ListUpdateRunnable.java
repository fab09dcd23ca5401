package talvatra;

import java.util.List;

class ListUpdateRunnable implements Runnable {
  final List items;
  final ModelUpdater owner;
  ListUpdateRunnable(ModelUpdater updater, List list) {
    owner = updater;
    items = list;
  }

  public void run() {
    // Updates are dropped once the updater is no longer active.
    if (!ModelUpdater.isActive(owner)) {
      return;
    }

    ModelUpdater.getWorker(owner).update(items, null);
  }
}
