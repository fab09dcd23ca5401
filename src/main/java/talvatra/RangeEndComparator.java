package talvatra;

import java.util.Comparator;

/**
 * Orders revision ranges by their last revision.
 */
final class RangeEndComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        long to1 = ((RevisionRange) o1).getTo();
        long to2 = ((RevisionRange) o2).getTo();
        return to1 < to2 ? -1 : (to1 > to2 ? 1 : 0);
    }
}
