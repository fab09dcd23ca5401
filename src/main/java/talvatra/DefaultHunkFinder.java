package talvatra;

import java.util.List;

/**
 * Marks the left and right rows that have a partner line by a full diff of both sides, then leaves
 * grouping into hunks to HunkBuilder.
 */
final class DefaultHunkFinder implements RowMatcher, RangeFactory, BoundsListener {
  private final PathMatcher comparer;
  private final MatchOptions context;
  private boolean[] aMatched;
  private boolean[] bMatched;

  public DefaultHunkFinder(final PathMatcher comparer, final MatchOptions context) {
    this.comparer = comparer;
    this.context = context;
  }

  /**
   * The diff needs rows on both sides.
   */
  public boolean matches(final RowSource source) {
    return source.getLineCount() > 0 && source.getColumnCount() > 0;
  }

  public List findRows(final RowSource source) throws CancelException {
    aMatched = new boolean[source.getLineCount()];
    bMatched = new boolean[source.getColumnCount()];
    new BlockDiffer(new RowRangeMatcher(source, comparer, context), this, Integer.MAX_VALUE).diff();
    return HunkBuilder.build(aMatched, bMatched, this);
  }

  /**
   * Marks one matched run; both ranges are inclusive.
   */
  public void setBounds(final int aBegin, final int aEnd, final int bBegin, final int bEnd) {
    for (int i = aBegin; i <= aEnd; i++) {
      aMatched[i] = true;
    }
    for (int i = bBegin; i <= bEnd; i++) {
      bMatched[i] = true;
    }
  }

  public LineRange createForwardRange(final int ao, final int as, final int bo, final int bs) {
    return new LineRange(ao, as, bo, bs, true);
  }

  public LineRange createBackwardRange(final int ao, final int as, final int bo, final int bs) {
    return new LineRange(ao, as, bo, bs, false);
  }
}
