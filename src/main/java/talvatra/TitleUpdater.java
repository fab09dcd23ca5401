package talvatra;

/**
 * Puts the title built by ProjectStatusController.updateTitle() on its window (run on the EDT).
 */
final class TitleUpdater implements Runnable {
    private final ProjectStatusController owner;
    private final StringBuffer title;

    TitleUpdater(ProjectStatusController owner, StringBuffer title) {
        this.owner = owner;
        this.title = title;
    }

    public void run() {
        ProjectStatusController.getOwnerOf(owner).setTitle(title.toString());
    }
}
