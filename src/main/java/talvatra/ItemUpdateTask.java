/*
 * Runnable that, when run, makes the operation's context select the tracker's log source. The
 * source is read at run time, not at construction.
 */
package talvatra;

class ItemUpdateTask implements Runnable {
  final RevisionTracker tracker;

  final RefreshBranchesOperation operation;

  ItemUpdateTask(RefreshBranchesOperation operation, RevisionTracker logSource) {
    this.operation = operation;
    this.tracker = logSource;
  }

  public void run() {
    RefreshBranchesOperation.getContext(this.operation).setSelection(this.tracker.getLogSource());
  }
}
