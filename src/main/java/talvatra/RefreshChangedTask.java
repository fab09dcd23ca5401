/*
 * Runnable that hands its refresher, item list and change map to
 * ExternalEditRefresher.runRefreshChanged when run.
 */
package talvatra;

import java.util.List;
import java.util.Map;

class RefreshChangedTask  implements Runnable {
  final List items;
  final Map map;
  final ExternalEditRefresher owner;
  RefreshChangedTask(ExternalEditRefresher refresher,List list,Map changes) {
    this.owner=refresher; this.items=list;this.map=changes;
  }
    public void run() {
      ExternalEditRefresher.runRefreshChanged(owner,items,map);
    }
  }
