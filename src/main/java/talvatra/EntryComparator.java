/*
 * Orders ListEntry objects by key using CompareUtils.compare; compare casts both arguments, so
 * other types throw ClassCastException.
 */
package talvatra;

import java.util.Comparator;

final class EntryComparator implements Comparator
{

	public int compareNodes(ListEntry first, ListEntry second)
	{
		return CompareUtils.compare(first.getKey(), second.getKey());
	}

	public int compare(Object o, Object o1)
	{
		return compareNodes((ListEntry) o, (ListEntry) o1);
	}
}
