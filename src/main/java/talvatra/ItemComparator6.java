package talvatra;

import java.util.Comparator;

/**
 * Orders items by key using the default EntryComparator3. Both arguments must be CollectionFactory
 * instances.
 */
public final class ItemComparator6 implements Comparator
{
    private static final EntryComparator3 keyComparator = EntryComparator3.createDefault();

    public int compareItems(CollectionFactory one, CollectionFactory two)
    {
        return keyComparator.compareEntries(one.createRoot(), two.createRoot());
    }

    public int compare(Object o1, Object o2)
    {
        return compareItems((CollectionFactory)o1, (CollectionFactory)o2);
    }
}
