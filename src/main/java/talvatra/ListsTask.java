package talvatra;

import java.util.List;
import java.util.Map;

/**
 * Hands four lists and two maps to the loader's refresh task together with the loader's current
 * three revisions.
 */
class ListsTask implements Runnable {
  final List al1;
  final List al2;
  final List al3;
  final List al4;
  final Map map1;
  final Map map2;
  final BackgroundLoader owner;

  ListsTask(BackgroundLoader refresher, List list, List list1, List list2, List list3, Map map, Map map1) {
    owner = refresher;
    al1 = list;
    al2 = list1;
    al3 = list2;
    al4 = list3;
    this.map1 = map;
    map2 = map1;
  }

  public void run() {
    // The three revisions are read when run() executes, not when the task is built.
    BackgroundLoader.getRefreshTask(owner).update(al1, al2, al3, al4, map1, map2, BackgroundLoader.getRevisionA(owner),
        BackgroundLoader.getRevisionB(owner), BackgroundLoader.getRevisionC(owner));
  }
}
