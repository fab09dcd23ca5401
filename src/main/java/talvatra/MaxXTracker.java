/*
 * Keeps a sorted set of points and reports the largest x among points that sort below a bound
 * built from a given y.
 */
package talvatra;

import java.awt.Point;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

final class MaxXTracker {
  private final SortedSet points = new TreeSet(new PointComparator());

  public void add(int x, int y) {
    points.add(new Point(x, y));
  }

  public int maxXUpTo(int y) {
    // The bound uses Integer.MAX_VALUE as x and y + 1 as y; which points fall below it depends on
    // the PointComparator ordering.
    SortedSet headSet = points.headSet(new Point(Integer.MAX_VALUE, y + 1));
    // Starting at 0 means an empty head set returns 0 and a negative x never lowers the result.
    int maxX = 0;
    for (Iterator iterator = headSet.iterator(); iterator.hasNext();) {
      Point p = (Point)iterator.next();
      maxX = Math.max(maxX, p.x);
    }
    return maxX;
  }
}
