package talvatra;

/**
 * Reloads the rows of the status table for the node selected in the tree (run on the EDT), and
 * has the document controller re-evaluate the selection against the scanned states.
 */
final class ReloadTask6 implements Runnable {
    private final ProjectStatusController owner;

    ReloadTask6(ProjectStatusController owner) {
        this.owner = owner;
    }

    public void run() {
        ProjectStatusController.getRepositoryOf(owner).getTreeView().setTableEnabled(true);
        ProjectStatusController.getListenerOf(owner).refresh();
    }
}
