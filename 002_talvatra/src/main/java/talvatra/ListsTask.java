package talvatra;

import java.util.List;
import java.util.Map;

/**
 * Hands four lists and two maps to the refresher's listener together with the refresher's current
 * root, filter and mode.
 */
class ListsTask implements Runnable {
  final List al1;
  final List al2;
  final List al3;
  final List al4;
  final Map map1;
  final Map map2;
  final ListRefresher owner;

  ListsTask(ListRefresher refresher, List list, List list1, List list2, List list3, Map map, Map map1) {
    owner = refresher;
    al1 = list;
    al2 = list1;
    al3 = list2;
    al4 = list3;
    this.map1 = map;
    map2 = map1;
  }

  public void run() {
    // Root, filter and mode are read when run() executes, not when the task is built.
    ListRefresher.getListener(owner).update(al1, al2, al3, al4, map1, map2, ListRefresher.getRoot(owner),
        ListRefresher.getFilter(owner), ListRefresher.getMode(owner));
  }
}
