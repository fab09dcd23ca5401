package talvatra;

/**
 * Maps a logical range to an interval.
 */
final class ProgressRange {
  private final int offset, size, total;

  /**
   * Constructs a new range.
   *
   * @param offset the offset, greater or equal to 0.
   * @param size   the size of the range, greater than 0.
   * @param total  the total size.
   */
  public ProgressRange(int offset, int size, int total) {
    this.offset = offset;
    this.size = size;
    this.total = total;
  }

  /**
   * Translates a logical number to a progress bar index.
   *
   * @param pos the logical number.
   * @return the progress bar index.
   */
  public int scale(int pos) {
    // Maps pos from 0..total onto offset..offset+size, rounding up, then clamps to
    // 0..offset+size-1. Example: offset 10, size 50, total 200 and pos 100 give ceil(35.0) = 35.
    return RangeUtil.clamp(0, RoundingUtil.ceilToInt((double) pos / total * size + offset), size + offset - 1);
  }

  public int getOffset() {
    return offset;
  }

  public int getSize() {
    return size;
  }
}
