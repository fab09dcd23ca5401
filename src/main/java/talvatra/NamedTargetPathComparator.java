/*
 * Orders NamedTarget objects by their target's repository path, comparing null paths through
 * compareNullSafe.
 */
package talvatra;

import java.util.Comparator;

final class NamedTargetPathComparator implements Comparator {

    public int compareNodes(NamedTarget o1, NamedTarget o2) {
        Comparable e1 = (Comparable) o1.getTarget().getRepoPath().getPath();
        Comparable e2 = (Comparable) o2.getTarget().getRepoPath().getPath();
        return CompareUtils.compareNullSafe(e1, e2);
    }

    /**
     * Casts both arguments, so any other type throws ClassCastException.
     */
    public int compare(Object o1, Object o2) {
        return compareNodes((NamedTarget) o1, (NamedTarget) o2);
    }
}
