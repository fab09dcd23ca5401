package talvatra;

import java.util.Comparator;

/**
 * Orders the merge nodes below a revision by their URL.
 */
final class MergeNodeComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        return CompareUtils.compareNullSafe(((NamedTarget) o1).toString(), ((NamedTarget) o2).toString());
    }
}
