package talvatra;

import java.util.ArrayList;

/**
 * Sends four new empty lists and null maps, clearing the listener's view.
 */
class EmptyListsTask implements Runnable {
  final ListRefresher owner;

  EmptyListsTask(ListRefresher refresher) {
    owner = refresher;
  }

  public void run() {
    ListRefresher.getListener(owner).update(new ArrayList(), new ArrayList(), new ArrayList(),
        new ArrayList(), null, null, ListRefresher.getRoot(owner), ListRefresher.getFilter(owner),
        ListRefresher.getMode(owner));
  }
}
