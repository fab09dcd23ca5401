package talvatra;

/**
 * A repository context for the target chosen in a ChangeReportView; the workspace supplies the
 * working copy URL, the labels, the credentials and the entries.
 */
final class TargetBinding implements RepositoryContext3 {
  private final ChangeReportView view;
  private final ModelSource workspace;

  TargetBinding(ChangeReportView view, ModelSource workspace) {
    this.view = view;
    this.workspace = workspace;
  }

  /**
   * Fails with an ItemException while the view holds no valid target.
   */
  public Handler3 getRepositoryUrl() throws ItemException {
    return view.getChangeList().getTarget();
  }

  public Handler3 getWorkingUrl() {
    return workspace.getRevision();
  }

  public NodeLabelProvider getSettings() {
    return new UrlLabeler(workspace);
  }

  public Access getCredentials() {
    return workspace.getModel();
  }

  public PathMapping findEntry(Handler3 url) {
    final Entry mapping = workspace.create(url, true);
    return mapping != null ? mapping.getLayout() : null;
  }
}
