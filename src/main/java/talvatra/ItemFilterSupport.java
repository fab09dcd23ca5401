/*
 * Wildcard name filter for the search panel's tree that only sees item nodes.
 */
package talvatra;

class ItemFilterSupport extends TreeFilterSupport<TreeItem> {
  final SearchPanel owner;
  ItemFilterSupport(SearchPanel panel, NodeTree jTree) {
    super(jTree);
    owner = panel;
  }

  public NameFilter createFilter(String pattern) {
    // A plain pattern such as abc becomes *abc*, so it matches anywhere in the name.
    if (!Formatter2.contains(pattern, '*') && !Formatter2.contains(pattern, '?')) {
      pattern = '*' + pattern + '*';
    }

    return new WildcardFilter(pattern);
  }

  protected String getDisplayName(TreeItem node) {
    if (!(node instanceof ItemNode)) {
      // Nodes that are not item nodes give no name.
      return null;
    }

    ItemNode itemNode = (ItemNode)node;
    return itemNode.getValue().getName();
  }
}
