package talvatra;

import java.util.Comparator;

/**
 * Orders copy targets by their URLs through the default comparator.
 */
final class CopyTargetUrlComparator implements Comparator {
    private final ChangeEntryNameComparator delegate = ChangeEntryNameComparator.createDefault();

    public CopyTargetUrlComparator() {}

    public int compareEntries(CopyTarget entry1, CopyTarget entry2) {
        return delegate.compareEntries(entry1.getUrl(), entry2.getUrl());
    }

    public int compare(Object entry1, Object entry2) {
        return compareEntries((CopyTarget)entry1, (CopyTarget)entry2);
    }
}
