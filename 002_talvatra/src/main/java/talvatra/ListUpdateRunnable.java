package talvatra;

import java.util.List;

class ListUpdateRunnable implements Runnable {
  final List items;
  final SvnPropertyHandler owner;
  ListUpdateRunnable(SvnPropertyHandler updater, List list) {
    owner = updater;
    items = list;
  }

  public void run() {
    // Updates are dropped once the updater is no longer active.
    if (!SvnPropertyHandler.isActive(owner)) {
      return;
    }

    SvnPropertyHandler.getWorker(owner).update(items, null);
  }
}
