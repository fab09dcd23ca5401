package talvatra;

import java.util.List;
import java.util.Map;

class ListMapUpdateRunnable implements Runnable {
  final List items;
  final Map properties;
  final SvnPropertyHandler owner;
  ListMapUpdateRunnable(SvnPropertyHandler updater, List list, Map map) {
    owner = updater;
    items = list;
    properties = map;
  }

  public void run() {
    // Posted updates are ignored once the updater is no longer active.
    if (!SvnPropertyHandler.isActive(owner)) {
      return;
    }

    SvnPropertyHandler.getWorker(owner).update(items, properties);
  }
}
