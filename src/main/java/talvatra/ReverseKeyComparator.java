/*
 * Sorts pairs by ratio in descending order by negating the ascending double comparison.
 */
package talvatra;

import java.util.Comparator;

final class ReverseKeyComparator implements Comparator {
    public int compareReversed(DoublePair value1, DoublePair value2) {
        return -CompareUtils.compareDouble(value1.getRatio(), value2.getRatio());
    }

    public int compare(Object o1, Object o2) {
        return compareReversed((DoublePair) o1, (DoublePair) o2);
    }
}
