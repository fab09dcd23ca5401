/*
 * Comparator that orders Fetcher objects by kind, using a default ChangeEntryNameComparator
 * created on each comparison. Both arguments must be Fetchers or the cast fails.
 */
package talvatra;

import java.util.Comparator;

class FetcherEntryComparator implements Comparator {

    final StatusCollector owner;

    FetcherEntryComparator(final StatusCollector owner) {
        this.owner = owner;
    }

    public int compareItems(final Fetcher kf1, final Fetcher kf2) {
        return ChangeEntryNameComparator.createDefault().compareEntries(kf1.getKind(), kf2.getKind());
    }

    public int compare(final Object o1, final Object o2) {
        return compareItems((Fetcher)o1, (Fetcher)o2);
    }
}
