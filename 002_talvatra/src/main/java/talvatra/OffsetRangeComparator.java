package talvatra;

/**
 * Locates the range that contains the offset; the start is inclusive and the end exclusive.
 */
final class OffsetRangeComparator implements NodeComparator {
  private final int offset;

  public OffsetRangeComparator(int offset) {
    this.offset = offset;
  }

  public int compareToRange(AvlNode entry) {
    int start = ((RangedNode) entry).getStart();
    int end = start + ((RangedNode) entry).getLength();
    // For example, start 10 with length 5 matches offsets 10 to 14, and offset 15 gives 1.
    return offset < start
      ? -1
      : (offset >= end
          ? 1
          : 0);
  }
}
