package talvatra;

/**
 * Change request naming one project; reads and writes it under the "project" key. An instance from
 * create() holds no project until visitDirectory fills it, so getName and toString fail before that.
 */
public final class ProjectRef implements ChangeRequest {
  private Monitor project;

  public static ProjectRef create() {
    return new ProjectRef();
  }

  public static ProjectRef wrap(Monitor project) {
    return new ProjectRef(project);
  }

  private ProjectRef() {
  }

  private ProjectRef(Monitor project) {
    this.project = project;
  }

  public String getName() {
    return project.getName();
  }

  public String toString() {
    return project.getName();
  }

  public Monitor getProject() {
    return project;
  }

  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    writer.write("project", project, KeymapType.PROJECT);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    // The current project is passed as the fallback the store may return.
    this.project = (Monitor) store.read("project", project, KeymapType.PROJECT);
  }
}
