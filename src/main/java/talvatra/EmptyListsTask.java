/*
 * Runnable that sends the loader's refresh task four new empty lists and null for both maps. It
 * adds the loader's three revisions, read at the moment run executes.
 */
package talvatra;

import java.util.ArrayList;

class EmptyListsTask implements Runnable {
  final BackgroundLoader owner;

  EmptyListsTask(BackgroundLoader refresher) {
    owner = refresher;
  }

  public void run() {
    BackgroundLoader.getRefreshTask(owner).update(new ArrayList(), new ArrayList(), new ArrayList(),
        new ArrayList(), null, null, BackgroundLoader.getRevisionA(owner), BackgroundLoader.getRevisionB(owner),
        BackgroundLoader.getRevisionC(owner));
  }
}
