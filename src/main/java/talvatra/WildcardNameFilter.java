package talvatra;

/**
 * Lets type-ahead search walk the rows of the revision tree by the text of their nodes.
 */
final class WildcardNameFilter extends TreeTextModel {
  final RevisionTreeView owner;

  WildcardNameFilter(RevisionTreeView owner, AutoscrollTree tree) {
    super(tree);
    this.owner = owner;
  }

  /**
   * Null for a null node.
   */
  protected String nodeText(Object value) {
    return value != null ? value.toString() : null;
  }
}
