/*
 * Runnable that passes its four stored lists, with null for both maps, to the loader's refresh
 * task together with the loader's three revisions.
 */
package talvatra;

import java.util.List;

class ListsTaskNoMaps implements Runnable {
  final List al1;
  final List al2;
  final List al3;
  final List al4;
  final BackgroundLoader owner;

  /**
   * The lists are kept by reference, so changes made to them before run executes are what the
   * refresh task receives.
   */
  ListsTaskNoMaps(BackgroundLoader refresher, List list, List list1, List list2, List list3) {
    owner = refresher;
    al1 = list;
    al2 = list1;
    al3 = list2;
    al4 = list3;
  }

  public void run() {
    // The three revisions are read at run time.
    BackgroundLoader.getRefreshTask(owner).update(al1, al2, al3, al4, null, null, BackgroundLoader.getRevisionA(owner),
        BackgroundLoader.getRevisionB(owner), BackgroundLoader.getRevisionC(owner));
  }
}
