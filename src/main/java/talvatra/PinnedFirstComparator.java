/*
 * Orders properties so that those isSvnProperty accepts come before all others, and sorts within
 * each group by name using a null-safe comparison; compare casts both arguments to SvnProperty.
 */
package talvatra;

import java.util.Comparator;

final class PinnedFirstComparator implements Comparator {

    // Public Methods
    //---------------

    public int compareEntries(SvnProperty p1, SvnProperty p2) {
        if (SvnProperty.isSvnProperty(p1) && !SvnProperty.isSvnProperty(p2)) {
            return -1;
        }
        else if (!SvnProperty.isSvnProperty(p1) && SvnProperty.isSvnProperty(p2)) {
            return 1;
        }
        else {
            return CompareUtils.compareNullSafe((Comparable) p1.getName(), (Comparable) p2.getName());
        }
    }

	public int compare(Object o1, Object o2) {
        return compareEntries((SvnProperty) o1, (SvnProperty) o2);
    }

}
