package talvatra;

/**
 * Column renderer showing and sorting by each node's event type.
 */
final class FileNodeSorter extends AbstractNodeRenderer<ContentNode> {
  public FileNodeSorter() {
    super(MergeTexts.getContentLabel());
  }

  protected String getNodeText(ContentNode node) {
    DisplayEntry displayEntry = (DisplayEntry)node.getValue2();
    if (displayEntry == null) {
      return null;
    }

    EventType type = displayEntry.getEventType();

    return type != null ? type.getDisplayName() : null;
  }

  public int compare(ContentNode node1, ContentNode node2, boolean isAscending) {
    // Nodes without a value pass a null type, and EventType.compare handles the ordering.
    return EventType.compare(node1.getValue2() != null ? ((DisplayEntry)node1.getValue2()).getEventType() : null,
                             node2.getValue2() != null ? ((DisplayEntry)node2.getValue2()).getEventType() : null,
                             isAscending);
  }
}
