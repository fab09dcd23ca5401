package talvatra;

/**
 * The branch and tag scan state of one repository root: the root node of the scanned branch and
 * tag tree, and the last scanned revision (-1 before the first scan).
 */
final class RevisionTracker {
  private final ContainerNode logSource;
  private long revision = -1;

  /**
   * The root node is flagged, so it is shown without icon and text (NodeDisplayAdapter).
   */
  RevisionTracker(Handler3 root, String label) {
    this.logSource = new ContainerNode(new RevisionItem(root, 0), label, true);
  }

  public ContainerNode getLogSource() {
    return logSource;
  }

  public long getRevision() {
    return revision;
  }

  public void setRevision(long revision) {
    this.revision = revision;
  }
}
