package talvatra;

/**
 * Gives a fixed project as the status model.
 */
final class ProjectAccessor implements HasStatusModel {
    private final Monitor project;

    ProjectAccessor(Monitor project) {
        this.project = project;
    }

    public Monitor getStatusModel() {
        return project;
    }
}
