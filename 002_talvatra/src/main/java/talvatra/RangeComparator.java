package talvatra;

import java.util.Comparator;

/**
 * Orders revision ranges by their first revision.
 */
final class RangeComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        long from1 = ((RevisionRange) o1).getFrom();
        long from2 = ((RevisionRange) o2).getFrom();
        return from1 < from2 ? -1 : (from1 > from2 ? 1 : 0);
    }
}
