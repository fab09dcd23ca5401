/*
 * Static helpers for ordering and equality with fixed rules for nulls, ties and primitives, plus a
 * step that flips any comparison result for reverse order.
 */
package talvatra;

import java.util.Comparator;

public class CompareUtils {
    public static final Comparator NAME_COMPARATOR = new NameComparator();

    public static boolean equalsNullSafe(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /**
     * Nulls sort after non-null values.
     */
    public static int compareNullSafe(Comparable progress1, Comparable progress) {
        if (progress1 == null) {
            if (progress == null) {
                return 0;
            } else {
                return 1;
            }
        } else if (progress == null) {
            return -1;
        } else {
            return progress1.compareTo(progress);
        }
    }

    /**
     * Comparing with == and > instead of subtracting keeps values near the long limits from
     * overflowing into a wrong sign.
     */
    public static int compareLong(long value1, long value0) {
        if (value1 == value0) {
            return 0;
        }
        return value1 > value0 ? +1 : -1;
    }

    /**
     * A NaN on either side fails both tests and yields -1, even when both values are NaN.
     */
    public static int compareDouble(double value1, double value0) {
        if (value1 == value0) {
            return 0;
        }
        return value1 > value0 ? +1 : -1;
    }

    /**
     * Note: does not compare non-null values, they are treated as equal.
     */
    public static int compareNullsFirst(Object o1, Object o2) {
        if (o1 == null) {
            if (o2 == null) {
                return 0;
            } else {
                return 1;
            }
        } else if (o2 == null) {
            return -1;
        }
        return 0;
    }

    /**
     * For example, a result of 3 becomes -3 when reverseOrder is true.
     */
    public static int compareWithOrder(int result, boolean reverseOrder) {
        return reverseOrder ? -result : result;
    }

    /**
     * true orders before false.
     */
    public static int compareBoolean(boolean b0, boolean b1) {
        if (b0 == b1) {
            return 0;
        }
        return b1 ? +1 : -1;
    }

    /**
     * Two nulls are equal and one null is not, and arrays of different length differ before any
     * byte is compared.
     */
    public static boolean equalsBytes(byte[] b1, byte[] b2) {
        if (b1 == null) {
            return b2 == null;
        }
        if (b2 == null) {
            return false;
        }
        if (b1.length != b2.length) {
            return false;
        }
        final int n = b1.length;
        for (int i = 0; i < n; i++) {
            if (b1[i] != b2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Case-insensitive order, with case-sensitive order as the tie-break so that only identical
     * strings compare equal.
     */
    public static int compareIgnoreCase(String s1, String s2) {
        // Both strings must be non-null. For "a" against "A" the ignore-case step gives 0, then
        // compareTo gives a positive value, so "A" orders first.
        final int r = s1.compareToIgnoreCase(s2);
        return r != 0 ? r : s1.compareTo(s2);
    }

    public static boolean equals(Object o1, Object o2) {
        return equalsNullSafe(o1, o2);
    }
}
