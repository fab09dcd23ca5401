package talvatra;

import java.util.List;

/**
 * Same as ListsTask but passes null for both maps.
 */
class ListsTaskNoMaps implements Runnable {
  final List al1;
  final List al2;
  final List al3;
  final List al4;
  final ListRefresher owner;

  ListsTaskNoMaps(ListRefresher refresher, List list, List list1, List list2, List list3) {
    owner = refresher;
    al1 = list;
    al2 = list1;
    al3 = list2;
    al4 = list3;
  }

  public void run() {
    // Root, filter and mode are read at run time.
    ListRefresher.getListener(owner).update(al1, al2, al3, al4, null, null, ListRefresher.getRoot(owner),
        ListRefresher.getFilter(owner), ListRefresher.getMode(owner));
  }
}
