package talvatra;

/**
 * Told by the workspace when its projects have changed: the window title, which names the shown
 * project, is built again.
 */
final class CloseListener implements Refreshable9 {
    private final ProjectStatusController owner;

    CloseListener(ProjectStatusController owner) {
        this.owner = owner;
    }

    public void refresh() {
        owner.updateTitle();
    }
}
