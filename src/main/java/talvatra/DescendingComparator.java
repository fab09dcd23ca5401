package talvatra;

import java.util.Comparator;

final class DescendingComparator implements Comparator
{
    public static final DescendingComparator INSTANCE = new DescendingComparator ();

    /**
     * Both arguments must be ComparisonStatus objects. The sign of the comparison is flipped so that
     * higher revisions sort first.
     */
    public int compare (Object a, Object b)
    {
        ComparisonStatus revNumberA = (ComparisonStatus)a;
        ComparisonStatus revNumberB = (ComparisonStatus)b;
        return -CompareUtils.compareLong (revNumberA.getCode(), revNumberB.getCode());
    }
}
