package talvatra;

final class ResourceNodeComparator extends AbstractNodeRenderer {
  public ResourceNodeComparator() {
    super(MergeTexts.getStateLabel());
  }

  /**
   * Returns null when the node or its holder has no info.
   */
  protected String textOf(final ContentNode node) {
    ResourceInfo info = null;
    final ItemHolder holder = (ItemHolder)node.getValue();
    if (holder != null) {
      info = holder.getInfo();
    }
    return info != null ? info.getName() : null;
  }

  /**
   * Null infos are passed through, so compareInfos decides where empty rows sort.
   */
  public int compare(final ContentNode first, final ContentNode second, final boolean ascending) {
    final ResourceInfo firstInfo = first.getValue() != null ? ((ItemHolder)first.getValue()).getInfo() : null;
    final ResourceInfo secondInfo = second.getValue() != null ? ((ItemHolder)second.getValue()).getInfo() : null;
    return ResourceInfo.compareInfos(firstInfo, secondInfo, ascending);
  }

  /**
   * Bridges untyped callers. A non-ContentNode argument throws ClassCastException.
   */
  protected String textOf(final Object node) {
    return textOf((ContentNode)node);
  }

  public int compare(final Object first, final Object second, final boolean ascending) {
    return compare((ContentNode)first, (ContentNode)second, ascending);
  }
}
