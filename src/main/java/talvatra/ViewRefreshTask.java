package talvatra;

/**
 * Refreshes the view's tree at once when run, without waiting for the refresher's delay.
 */
class ViewRefreshTask implements Runnable {
  final RevisionTreeView owner;
  ViewRefreshTask(RevisionTreeView panel) {
    owner = panel;
  }

  public void run() {
    RevisionTreeView.getRefresher(owner).scheduleNow();
  }
}
