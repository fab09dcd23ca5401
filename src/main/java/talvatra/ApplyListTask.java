/*
 * Runnable that looks up the RevisionSelector2 for the owning LogLoadTask's owner through
 * ThreeWayMergeController.getEntries and applies the stored items to it.
 */
package talvatra;

import java.util.List;

class ApplyListTask implements Runnable {
  final List items;
  final LogLoadTask owner;

  ApplyListTask(LogLoadTask owner, List items) {
    this.owner = owner;
    this.items = items;
  }

  public void run() {
    final RevisionSelector2 entries = ThreeWayMergeController.getEntries(owner.owner);
    entries.apply(items);
  }
}
