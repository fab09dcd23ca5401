package talvatra;

import java.util.Comparator;

/**
 * Orders names (strings) alphabetically, ignoring case.
 */
final class NameComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        return CompareUtils.compareIgnoreCase((String) o1, (String) o2);
    }
}
