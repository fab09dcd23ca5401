package talvatra;

import java.util.Comparator;

/**
 * Orders copy targets by their URLs through the default comparator.
 */
final class EntryComparator2 implements Comparator {
    private final EntryComparator3 delegate = EntryComparator3.createDefault();

    public EntryComparator2() {}

    public int compareEntries(CopyTarget entry1, CopyTarget entry2) {
        return delegate.compareEntries(entry1.getUrl(), entry2.getUrl());
    }

    public int compare(Object entry1, Object entry2) {
        return compareEntries((CopyTarget)entry1, (CopyTarget)entry2);
    }
}
