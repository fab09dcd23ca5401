/*
 * Compares two strings ignoring case through CompareUtils; compare casts both arguments to String.
 */
package talvatra;

import java.util.Comparator;

final class StringComparator implements Comparator {

    public int compareStrings(String s1, String s2) {
        return CompareUtils.compareIgnoreCase(s1, s2);
    }

	public int compare(Object o1, Object o2) {
        return compareStrings((String) o1, (String) o2);
    }
}
