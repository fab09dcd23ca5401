/*
 * Runnable that, when run, passes one ResourceEntry to each listener registered on the given
 * RevisionSelector2, in list order.
 */
package talvatra;

import java.util.List;

class NotifyRunnable implements Runnable {
  final ResourceEntry event;
  final RevisionSelector2 owner;

  NotifyRunnable(RevisionSelector2 owner, ResourceEntry event) {
    this.owner = owner;
    this.event = event;
  }

  public void run() {
    for(final RevisionedEntryHandler eventHandler4 : (List<RevisionedEntryHandler>) RevisionSelector2.listenersOf(owner)) {
      eventHandler4.handle(event);
    }
  }
}
