/*
 * Finds matching lines between the two sides of a RowSource with a greedy forward scan. From the
 * current position it searches a small window for the first pair that PathMatcher.isSimilar
 * accepts, flags both lines as matched, and restarts just past that pair. The flag arrays then go
 * to HunkBuilder, with this object as the factory for forward and backward LineRange objects.
 * matches accepts every source.
 */
package talvatra;

import java.util.List;

final class LineMatcher implements RowMatcher, RangeFactory {
  private final PathMatcher comparer;
  private final MatchOptions context;
  private final int offset;

  public LineMatcher(final PathMatcher comparer, final MatchOptions context) {
    this.comparer = comparer;
    this.context = context;
    offset = 0;
  }

  public boolean matches(final RowSource source) {
    return true;
  }

  public List findRows(final RowSource source) throws CancelException {
    final boolean[] aMatched = new boolean[source.getLeftCount()];
    final boolean[] bMatched = new boolean[source.getRightCount()];
    final IntPair2 currentPos = new IntPair2(null);
    final IntPair2 matchPos = new IntPair2(null);
    final IntPair3 checkSize = new IntPair3(null);

    while ((IntPair2.firstOf(currentPos) < source.getLineCount()) && (IntPair2.secondOf(currentPos) < source.getColumnCount())) {
      final int diff = source.getLineCount() - IntPair2.firstOf(currentPos);
      final int otherDiff = source.getColumnCount() - IntPair2.secondOf(currentPos);
      // The side with more lines left gets a window as deep as the difference in remaining counts;
      // with offset 0, equal counts check only the current pair. Example: 10 lines left and 7
      // columns left give a window of (3, 0), testing line offsets 0 to 3 against the current
      // column.
      IntPair3.setValues(checkSize, offset + Math.max(0, diff - otherDiff), offset + Math.max(0, otherDiff - diff));

      if (matchesInWindow(source, checkSize, currentPos, matchPos, comparer, context)) {
        aMatched[IntPair2.rawFirstOf(matchPos)] = true;
        bMatched[IntPair2.rawSecondOf(matchPos)] = true;
      }

      // With no match, matchPos still holds the last pair tried (the window's far corner), so both
      // coordinates grow by at least 1 and the loop always ends.
      IntPair2.setBothOf(currentPos, IntPair2.firstOf(matchPos) + 1, IntPair2.secondOf(matchPos) + 1);
    }

    return HunkBuilder.build(aMatched, bMatched, this);
  }

  public LineRange createForwardRange(final int ao, final int as, final int bo, final int bs) {
    return new LineRange(ao, as, bo, bs, true);
  }

  public LineRange createBackwardRange(final int ao, final int as, final int bo, final int bs) {
    return new LineRange(ao, as, bo, bs, false);
  }

  private static boolean matchesAt(final RowSource source, final IntPair2 pos, final PathMatcher comparer, final MatchOptions context) throws CancelException {
    // The window can reach past either end, and such positions count as no match.
    if ((IntPair2.firstOf(pos) >= source.getLineCount()) || (IntPair2.secondOf(pos) >= source.getColumnCount())) {
      return false;
    }
    String a = source.getLineText(IntPair2.firstOf(pos));
    String b = source.getColumnText(IntPair2.secondOf(pos));

    // A null text on either side is treated as a mismatch rather than passed to the comparer.
    if ((a == null) || (b == null)) {
      return false;
    }
    return comparer.isSimilar(a, b, context);
  }

  private static boolean matchesInWindow(final RowSource source, final IntPair3 check, final IntPair2 current, final IntPair2 matched, final PathMatcher comparer, final MatchOptions context) throws CancelException {
    // The line offset is the outer loop, so a match with a smaller line offset wins over one with
    // a smaller column offset.
    for (int a = 0; a <= IntPair3.firstOf(check); a++) {
      for (int b = 0; b <= IntPair3.secondOf(check); b++) {
        IntPair2.setBothOf(matched, IntPair2.firstOf(current) + a, IntPair2.secondOf(current) + b);

        if (matchesAt(source, matched, comparer, context)) {
          return true;
        }
      }
    }
    return false;
  }
}
