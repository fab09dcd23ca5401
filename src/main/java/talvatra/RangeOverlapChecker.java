/*
 * Tells whether a line span overlaps none of the given ranges, using each range's left start and
 * end; a disabled checker always answers false.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

final class RangeOverlapChecker
{
  private final List ranges;
  private final boolean enabled;

  public RangeOverlapChecker(final List ranges, final boolean enabled)
  {
    this.ranges = ranges;
    this.enabled = enabled;
  }

  public boolean isAvailable(final int from, final int to)
  {
    if (!this.enabled)
    {
      return false;
    }
    for (final Iterator it = this.ranges.iterator(); it.hasNext();)
    {
      final LineRange range = (LineRange) it.next();
      if (overlaps(from, to, range))
      {
        return false;
      }
    }
    return true;
  }

  private static boolean overlaps(final int from, final int to, final LineRange range)
  {
    final int start = range.getStartLeft();
    final int end = range.getEndLeft();
    // Two spans overlap when either start lies within the other; for example, 5..8 against a range
    // of 7..10 overlaps because 7 lies in 5..8.
    return (from >= start && from <= Math.max(start, end)) || (start >= from && start <= Math.max(from, to));
  }
}
