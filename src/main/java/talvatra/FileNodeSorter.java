/*
 * Renders and sorts content nodes by the left event type of their override value; null stands for
 * a node without a value or type.
 */
package talvatra;

final class FileNodeSorter extends AbstractNodeRenderer<ContentNode> {
  public FileNodeSorter() {
    super(MergeTexts.getContentLabel());
  }

  protected String getNodeText(ContentNode node) {
    OverrideConfig displayEntry = (OverrideConfig)node.getValue2();
    if (displayEntry == null) {
      return null;
    }

    EventType type = displayEntry.getLeft();

    return type != null ? type.getName() : null;
  }

  public int compare(ContentNode node1, ContentNode node2, boolean isAscending) {
    // Missing values are passed on as null, so EventType.compareStatus decides where they sort.
    return EventType.compareStatus(node1.getValue2() != null ? ((OverrideConfig)node1.getValue2()).getLeft() : null,
                             node2.getValue2() != null ? ((OverrideConfig)node2.getValue2()).getLeft() : null,
                             isAscending);
  }

  protected String renderText(Object node) {
    // The untyped forms cast to ContentNode and throw ClassCastException for anything else.
    return getNodeText((ContentNode) node);
  }

  public int compare(Object first, Object second, boolean ascending) {
    return compare((ContentNode) first, (ContentNode) second, ascending);
  }
}
