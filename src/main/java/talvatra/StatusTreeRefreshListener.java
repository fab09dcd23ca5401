package talvatra;

/**
 * Told by the project context when its settings were refreshed: the status tree is reloaded.
 */
final class StatusTreeRefreshListener implements Refreshable4 {
    private final ProjectStatusController owner;

    StatusTreeRefreshListener(ProjectStatusController owner) {
        this.owner = owner;
    }

    public void refresh() {
        ProjectStatusController.getTreeModelOf(owner).requestRefresh();
    }
}
