/*
 * Orders points row by row: by y first, then by x, so (5, 1) sorts before (0, 2) and (1, 2) before
 * (3, 2).
 */
package talvatra;

import java.awt.Point;
import java.util.Comparator;

final class PointComparator implements Comparator {


    public int comparePoints(Point left, Point right) {
        if (left.y < right.y) {
            return -1;
        } else if (left.y > right.y) {
            return 1;
        } else {
            if (left.x < right.x) {
                return -1;
            } else if (left.x > right.x) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Both arguments are cast to Point, so any other type fails with ClassCastException.
     */
    public int compare(Object obj1, Object obj2) {
        Point left = (Point) obj1;
        Point right = (Point) obj2;

        return comparePoints(left, right);
    }
}
