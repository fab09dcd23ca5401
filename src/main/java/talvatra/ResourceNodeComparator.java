/*
 * A State column that shows and sorts nodes by the ChangeKind root of their OverrideConfig value.
 * The text is null when a node has no value or no root.
 */
package talvatra;

final class ResourceNodeComparator extends AbstractNodeRenderer {
  public ResourceNodeComparator() {
    super(MergeTexts.getStateLabel());
  }

  protected String textOf(final ContentNode node) {
    ChangeKind info = null;
    final OverrideConfig holder = (OverrideConfig)node.getValue2();
    if (holder != null) {
      info = holder.getRoot();
    }
    return info != null ? info.getName() : null;
  }

  public int compare(final ContentNode first, final ContentNode second, final boolean ascending) {
    final ChangeKind firstInfo = first.getValue2() != null ? ((OverrideConfig)first.getValue2()).getRoot() : null;
    final ChangeKind secondInfo = second.getValue2() != null ? ((OverrideConfig)second.getValue2()).getRoot() : null;
    // Null kinds are passed to ChangeKind.compare too, which decides where they sort.
    return ChangeKind.compare(firstInfo, secondInfo, ascending);
  }

  /**
   * The Object-typed forms cast to ContentNode and forward to the typed methods.
   */
  protected String renderText(final Object node) {
    return textOf((ContentNode)node);
  }

  public int compare(final Object first, final Object second, final boolean ascending) {
    return compare((ContentNode)first, (ContentNode)second, ascending);
  }
}
