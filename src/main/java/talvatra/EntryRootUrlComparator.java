/*
 * Orders Entry objects by the decoded URL of each entry's root, using CompareUtils.compareNullSafe
 * for the comparison. The raw compare method casts both arguments to Entry first.
 */
package talvatra;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

class EntryRootUrlComparator implements Comparator {

    final TagBranchLayouts owner;

    EntryRootUrlComparator(TagBranchLayouts owner) {
        this.owner = owner;
    }

    public int compareEntries(@NotNull Entry e1, @NotNull Entry e2) {
        Handler3 url1 = e1.getRoot();
        Handler3 url2 = e2.getRoot();
        return CompareUtils.compareNullSafe((Comparable) url1.getDecodedUrl(), (Comparable) url2.getDecodedUrl());
    }

    public int compare(Object o1, Object o2) {
        return compareEntries((Entry) o1, (Entry) o2);
    }
}
