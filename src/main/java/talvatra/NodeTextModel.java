/*
 * Gives each tree node's text as the display name of the Fetcher it wraps. It yields null for a
 * null node or a node without a value, and the Object overload casts and delegates.
 */
package talvatra;

class NodeTextModel extends TreeTextModel {
  final TreePanel2 owner;

  NodeTextModel(TreePanel2 panel, AutoscrollTree tree) {
    super(tree);
    this.owner = panel;
  }

  protected String nodeText(ValueWrapper node) {
    if (node == null)
      return null;
    Fetcher info = (Fetcher) node.getValue();
    return info != null ? info.getDisplayName() : null;
  }

  protected String nodeText(Object value) {
    return nodeText((ValueWrapper) value);
  }
}
