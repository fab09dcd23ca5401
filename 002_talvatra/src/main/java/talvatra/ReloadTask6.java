package talvatra;

/**
 * Reloads the rows of the status table for the node selected in the tree (run on the EDT).
 */
final class ReloadTask6 implements Runnable {
    private final ProjectStatusController owner;

    ReloadTask6(ProjectStatusController owner) {
        this.owner = owner;
    }

    public void run() {
        ProjectStatusController.getRepositoryOf(owner).getTreeView().setTableEnabled(true);
    }
}
