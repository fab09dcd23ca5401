/*
 * Orders ResourcePair objects by their primary entries' paths, delegating the comparison to a
 * UrlComparator; the raw compare casts both arguments, so any other type raises
 * ClassCastException.
 */
package talvatra;

import java.util.Comparator;

class ResourcePairUrlComparator implements Comparator
{
    final UrlComparator comparator;
    final EntryRefreshTask owner;

    ResourcePairUrlComparator(EntryRefreshTask owner, UrlComparator comparator)
    {
        this.owner = owner;
        this.comparator = comparator;
    }

    public int compareEntries(ResourcePair left, ResourcePair right)
    {
        return comparator.compareUrls(left.getPrimary().getPath(), right.getPrimary().getPath());
    }

    public int compare(Object left, Object right)
    {
        return compareEntries((ResourcePair) left, (ResourcePair) right);
    }
}
