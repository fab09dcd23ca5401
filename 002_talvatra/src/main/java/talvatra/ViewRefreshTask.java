package talvatra;

/**
 * Refreshes the tree of the given RevisionTreeView when run on the event dispatch thread.
 */
class ViewRefreshTask implements Runnable {

    final RevisionTreeView owner;

    ViewRefreshTask(RevisionTreeView owner) {
        this.owner = owner;
    }

    public void run() {
        RevisionTreeView.refreshTree(owner);
    }
}
