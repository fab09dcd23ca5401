package talvatra;

import java.util.Comparator;

/**
 * Orders items by key using the default ChangeEntryNameComparator. Both arguments must be CollectionFactory
 * instances.
 */
public final class RootEntryComparator implements Comparator
{
    private static final ChangeEntryNameComparator keyComparator = ChangeEntryNameComparator.createDefault();

    public int compareItems(CollectionFactory one, CollectionFactory two)
    {
        return keyComparator.compareEntries(one.createRoot(), two.createRoot());
    }

    public int compare(Object o1, Object o2)
    {
        return compareItems((CollectionFactory)o1, (CollectionFactory)o2);
    }
}
