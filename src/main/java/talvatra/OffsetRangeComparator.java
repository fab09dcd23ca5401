/*
 * Locates an offset relative to a node's range.
 */
package talvatra;

final class OffsetRangeComparator implements NodeKey {
  private final int offset;

  public OffsetRangeComparator(int offset) {
    this.offset = offset;
  }

  public int compareTo(AvlNode entry) {
    int start = ((AbstractTreeNode2) entry).getTopExtent();
    int end = start + ((AbstractTreeNode2) entry).isBalanced();
    // The range is half-open: a start of 10 with isBalanced() of 5 gives 0 for offsets 10 to 14,
    // -1 below 10, and 1 from 15 on.
    return offset < start
      ? -1
      : (offset >= end
          ? 1
          : 0);
  }
}
