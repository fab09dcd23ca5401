/*
 * Runnable that flushes the held pending set into the presenter's model when run; the set is
 * stored as given, not copied.
 */
package talvatra;

import java.util.Set;

class PendingSetFlusher implements Runnable {
  final Set pending;
  final ChangeSetPresenter controller;

  PendingSetFlusher(ChangeSetPresenter controller, Set set) {
    this.controller = controller;
    this.pending = set;
  }

  public void run() {
    ChangeSetPresenter.getModel(this.controller).flush(this.pending);
  }
}
