package talvatra;

/**
 * Refreshes the search panel's view when run.
 */
class ViewRefreshRunnable implements Runnable {
  final SearchPanel owner;
  ViewRefreshRunnable(SearchPanel panel) {
    owner = panel;
  }

  public void run() {
    SearchPanel.getView(owner).refresh();
  }
}
