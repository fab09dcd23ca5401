package talvatra;

import java.util.Comparator;

final class DescendingComparator implements Comparator
{
    public static final DescendingComparator INSTANCE = new DescendingComparator ();

    /**
     * Both arguments must be ChangeType3 objects. The sign of the comparison is flipped so that
     * higher revisions sort first.
     */
    public int compare (Object a, Object b)
    {
        ChangeType3 revNumberA = (ChangeType3)a;
        ChangeType3 revNumberB = (ChangeType3)b;
        return -CompareUtils.compareLong (revNumberA.getCode(), revNumberB.getCode());
    }
}
