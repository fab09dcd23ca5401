package talvatra;

import java.util.Comparator;

/**
 * Orders RevisionRequests folders-first by location. Any other argument type throws
 * ClassCastException.
 */
final class RevisionRequestLocationComparator implements Comparator {
    private final Comparator delegate = ChangeEntryNameComparator.createFoldersFirst();


    public int compareItems(RevisionRequest entry, RevisionRequest entry2) {
        return delegate.compare(entry.getLocation(), entry2.getLocation());
    }

    public int compare(Object entry, Object entry2) {
        return compareItems((RevisionRequest) entry, (RevisionRequest) entry2);
    }
}
