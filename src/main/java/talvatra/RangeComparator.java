package talvatra;

import java.util.Comparator;

/**
 * Orders revision ranges by their first revision: RevisionRange by getFrom(), RevisionRange2 by
 * getStart().
 */
final class RangeComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        if (o1 instanceof RevisionRange2) {
            return ((RevisionRange2) o1).getStart().compareTo(((RevisionRange2) o2).getStart());
        }
        long from1 = ((RevisionRange) o1).getFrom();
        long from2 = ((RevisionRange) o2).getFrom();
        return from1 < from2 ? -1 : (from1 > from2 ? 1 : 0);
    }
}
