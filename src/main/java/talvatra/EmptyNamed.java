package talvatra;

import java.util.Comparator;

/**
 * Orders named objects by their names, alphabetically and ignoring case; the shared instance is
 * Named.EMPTY.
 */
final class EmptyNamed implements Comparator {
    public int compare(Object o1, Object o2) {
        return CompareUtils.compareIgnoreCase(((Named) o1).getName(), ((Named) o2).getName());
    }
}
