package talvatra;

/**
 * A repository context for the location typed into a path field; the revisioned item, when there
 * is one, supplies the working copy URL and the entries.
 */
final class RepositoryContext implements RepositoryContext3 {
  private final PegRevisionField host;
  private final RevisionedItem item;
  private final NodeLabelProvider labels;
  private final ModelSource2 factory;

  RepositoryContext(PegRevisionField host, RevisionedItem item, NodeLabelProvider labels, ModelSource2 factory) {
    this.host = host;
    this.item = item;
    this.labels = labels;
    this.factory = factory;
  }

  /**
   * Fails with an ItemException while the field holds no valid path.
   */
  public Handler3 getRepositoryUrl() throws ItemException {
    return host.getValidTarget().getTarget();
  }

  public Handler3 getWorkingUrl() {
    return item != null ? item.getRevision() : null;
  }

  public NodeLabelProvider getSettings() {
    return labels;
  }

  public Access getCredentials() {
    return factory.getModel();
  }

  public PathMapping findEntry(Handler3 url) {
    if (item == null) {
      return null;
    }
    final Entry mapping = item.create(url, true);
    return mapping != null ? mapping.getLayout() : null;
  }
}
