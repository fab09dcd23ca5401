/*
 * Orders objects by a String key from the subclass's getKey. The same reference, including both
 * null, compares as 0. A non-zero CompareUtils.compareNullsFirst result is returned next, and
 * CompareUtils.compareIgnoreCase decides the rest.
 */
package talvatra;

import java.util.Comparator;

public abstract class StringKeyComparator implements Comparator {
	protected abstract String getKey(final Object obj);

	protected StringKeyComparator() {
	}

	public int compare(final Object o1, final Object o2) {
		final String key1 = getKey(o1);
		final String key2 = getKey(o2);
		if (key1 == key2) {
			return 0;
		}
		final int keyCompare = CompareUtils.compareNullsFirst(key1, key2);
		if (keyCompare != 0) {
			return keyCompare;
		}
		return compareFallback(key1, key2);
	}

	private int compareFallback(final String key1, final String key2) {
		return CompareUtils.compareIgnoreCase(key1, key2);
	}
}
