/*
 * Range tests and clamps for ints, longs and doubles; contains, isWithin and isInRange forward to
 * isBetween.
 */
package talvatra;

public final class RangeUtil
{
    public static boolean isBetween(long value, long x, long y)
    {
        // True when x lies in the closed range from value to y. isBetween(1, 2, 3) is true;
        // isBetween(2, 1, 3) is false.
        return value <= x && x <= y;
    }

    public static boolean isBetween(double value, double x, double y)
    {
        return value <= x && x <= y;
    }

    public static boolean contains(long value, long x, long y)
    {
        return isBetween(value, x, y);
    }

    public static boolean contains(double value, double x, double y)
    {
        return isBetween(value, x, y);
    }

    public static int clamp(int a, int b, int c)
    {
        // Clamps b into a to c: clamp(0, 15, 10) gives 10, and clamp(0, -3, 10) gives 0. When a is
        // above c, the result is a for b below a and c otherwise.
        if (b < a)
        {
            return a;
        }
        else if (b > c)
        {
            return c;
        }
        else
        {
            return b;
        }
    }

    public static double clampDouble(double a, double b, double c)
    {
        if (b < a)
        {
            return a;
        }
        else if (b > c)
        {
            return c;
        }
        else
        {
            return b;
        }
    }

    public static int overlapLength(int begin1, int end1, int begin2, int end2)
    {
        Guard.checkCondition(end1 > begin1);
        Guard.checkCondition(end2 > begin2);

        // Both ranges must be non-empty. For 0 to 5 and 3 to 8 the overlap is 5 - 3 = 2, and
        // disjoint ranges give 0.
        int overlapStart = Math.max(begin1, begin2);
        int overlapEnd = Math.min(end1, end2);
        return Math.max(0, overlapEnd - overlapStart);
    }

    // The form the caret synchronizer calls: isWithin(a, v, b) is isBetween(a, v, b).
    public static boolean isWithin(double value, double x, double y)
    {
        return isBetween(value, x, y);
    }

    // The form the revision list model calls.
    public static boolean isInRange(long value, long x, long y)
    {
        return isBetween(value, x, y);
    }
}
