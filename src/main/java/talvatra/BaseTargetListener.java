package talvatra;

/**
 * Passes the selected node and its profile's text encoding to the owner whenever the selection changes.
 */
final class BaseTargetListener implements ChangeSetListener {
  final RepositoryNode2 owner;
  final RevisionLabelNode info;

  BaseTargetListener(RepositoryNode2 owner, RevisionLabelNode info) {
    this.owner = owner;
    this.info = info;
  }

  public void onTargetChanged(ChangeEvent2 event) {
    // The text encoding is null when the node has no info.
    this.owner.setBaseTarget(this.info.getNode(),
                                    this.info.getNodeInfo() != null ? this.info.getNodeInfo().getTextFileEncoding() : null);
  }

}
