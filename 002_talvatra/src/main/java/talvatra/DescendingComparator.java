package talvatra;

import java.util.Comparator;

final class DescendingComparator implements Comparator
{
    public static final DescendingComparator INSTANCE = new DescendingComparator ();

    /**
     * Both arguments must be RevisionNumber objects. The sign of the comparison is flipped so that
     * higher revisions sort first.
     */
    public int compare (Object a, Object b)
    {
        RevisionNumber revNumberA = (RevisionNumber)a;
        RevisionNumber revNumberB = (RevisionNumber)b;
        return -CompareUtils.compareLong (revNumberA.getValue(), revNumberB.getValue());
    }
}
