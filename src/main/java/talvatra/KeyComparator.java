/*
 * Compares SortKey objects by their getSecond values through a null-safe comparison, with compare
 * casting raw arguments.
 */
package talvatra;

import java.util.Comparator;

/**
 * Ordering of sort keys by name.
 */
final class KeyComparator
        implements Comparator {
    public int compareKeys(SortKey f1, SortKey f2) {
        return CompareUtils.compareNullSafe(f1.getSecond(), f2.getSecond());
    }

    public int compare(Object k1, Object k2) {
        return compareKeys((SortKey) k1, (SortKey) k2);
    }
}
