/*
 * Orders entries so that those whose path includes the preferred URL come first, then by name with
 * a null-safe comparison; with a null preferred URL, only the names decide.
 */
package talvatra;

import java.util.Comparator;

final class RevisionFirstComparator implements Comparator {
    private final Handler3 preferredUrl;

    public RevisionFirstComparator(Handler3 preferredUrl) {
        this.preferredUrl = preferredUrl;
    }

    public int compareEntries(PathScope first, PathScope second) {
        if (preferredUrl != null) {
            // When both entries include the URL, or neither does, neither branch returns and the
            // names decide the order.
            if (first.getPath().includes(preferredUrl)
            && !second.getPath().includes(preferredUrl)) {
                return -1;
            }
            if (second.getPath().includes(preferredUrl)
                    && !first.getPath().includes(preferredUrl)) {
                return 1;
            }
        }

        return CompareUtils.compareNullSafe((Comparable) first.getName(), (Comparable) second.getName());
    }

    public int compare(Object first, Object second) {
        return compareEntries((PathScope) first, (PathScope) second);
    }
}
