/*
 * Walks a MapFactory's hash table from the highest slot down, following each bucket's chain, and
 * hands entries to subclasses through nextEntry. It throws ConcurrentModificationException when
 * the map's modification count no longer matches the count it recorded.
 */
package talvatra;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class HashEntryIterator implements Iterator
{
	private HashEntry nextNode;
	private int expectedModCount;
	private int index;
	private HashEntry lastReturned;
	final MapFactory owner;

	HashEntryIterator(MapFactory map)
	{
		owner = map;
		expectedModCount = MapFactory.getModCount(map);
		HashEntry[] table = MapFactory.getTable(map);
		// Scans down from the last slot to the first non-empty bucket. For example, in a table of
		// length 4 where only slot 1 is filled, it starts there with index 1. An empty map leaves
		// nextNode null.
		int slot = table.length;
		HashEntry entry = null;
		if (MapFactory.getSize(map) != 0)
		{
			while (slot > 0)
			{
				--slot;
				if ((entry = table[slot]) != null)
					break;
			}
		}

		nextNode = entry;
		index = slot;
	}

	public boolean hasNext()
	{
		return nextNode != null;
	}

	protected HashEntry nextEntry()
	{
		if (MapFactory.getModCount(owner) != expectedModCount)
			throw new ConcurrentModificationException();
		else
		{
			HashEntry current = nextNode;
			if (current == null)
				throw new NoSuchElementException();
			else
			{
				// Follows the chain first; at the end of a chain it scans lower slots, and index
				// records where the next scan resumes.
				HashEntry next = current.getNext();
				HashEntry[] table = MapFactory.getTable(owner);
				int slot = index;
				while (next == null && slot > 0)
				{
					next = table[--slot];
				}

				index = slot;
				nextNode = next;

				lastReturned = current;
				return current;
			}
		}
	}

	public void remove()
	{
		if (lastReturned == null)
			throw new IllegalStateException();
		else if (MapFactory.getModCount(owner) != expectedModCount)
			throw new ConcurrentModificationException();
		else
		{
			Object key = lastReturned.getRawKey();
			// Cleared first, so a second remove without another next throws IllegalStateException.
			lastReturned = null;
			MapFactory.lookupEntryOf(owner, key);
			// The count is read again, so the iterator's own removal does not trip the
			// concurrent-modification check.
			expectedModCount = MapFactory.getModCount(owner);
		}
	}

	/**
	 * The marker is ignored.
	 */
	HashEntryIterator(MapFactory map, Marker4 marker)
	{
		this(map);
	}
}
