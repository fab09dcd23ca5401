/*
 * Raw Comparator that orders String keys by the count each has in the frequency map of a shared
 * ChangeStatistics, then by the keys themselves when counts match; compare casts both arguments to
 * String and hands them to compareKeys.
 */
package talvatra;

import java.util.Comparator;

class CacheKeyComparator implements Comparator {
    final ChangeStatistics statistics;

    CacheKeyComparator(ChangeStatistics holder) {
        statistics = holder;
    }

    /**
     * Orders keys by their count in the frequency map, ascending, and a key with no entry counts as 0.
     */
    public int compareKeys(String firstKey, String secondKey) {
        // The map is fetched from the statistics on every lookup, so counts reflect its contents
        // at the time of each comparison.
        Integer firstCount = (Integer) ChangeStatistics.frequenciesOf(statistics).get(firstKey);
        Integer secondCount = (Integer) ChangeStatistics.frequenciesOf(statistics).get(secondKey);

        int firstValue = (firstCount != null) ? firstCount.intValue() : 0;
        int secondValue = (secondCount != null) ? secondCount.intValue() : 0;

        int delta = CompareUtils.compareLong(firstValue, secondValue);
        if (delta != 0) {
            return delta;
        }

        // Equal counts fall through to comparing the key strings.
        return CompareUtils.compareNullSafe(firstKey, secondKey);
    }

    public int compare(Object first, Object second) {
        return compareKeys((String) first, (String) second);
    }
}
