/*
 * Orders change entries by name. When foldersFirst is set, CompareUtils.compareBoolean first
 * separates RepositoryPath entries from the rest. compare adapts the raw Comparator interface by
 * casting both arguments.
 */
package talvatra;

import java.util.Comparator;

public final class ChangeEntryNameComparator implements Comparator {
    private final boolean foldersFirst;

    public static Comparator createFoldersFirst() {
        return new ChangeEntryNameComparator(true);
    }

    public static ChangeEntryNameComparator createDefault() {
        return new ChangeEntryNameComparator(false);
    }

    private ChangeEntryNameComparator(boolean foldersFirst) {
        this.foldersFirst = foldersFirst;
    }

    public int compareEntries(ChangeEntry2 e, ChangeEntry2 e1) {
        if (foldersFirst) {
            int folderOrder = CompareUtils.compareBoolean(e instanceof RepositoryPath, e1 instanceof RepositoryPath);
            if (folderOrder != 0) {
                return folderOrder;
            }
        }

        return CompareUtils.compareNullSafe(toSortKey(e), toSortKey(e1));
    }

    private static String toSortKey(ChangeEntry2 e) {
        // A slash is appended and every slash becomes a space, so separators sort below most name
        // characters: "a" gives "a " and "a-b" gives "a-b ", and since a space precedes '-', "a"
        // comes first.
        return new StringBuffer().append(e.getName()).append("/").toString().replace('/', ' ');
    }

    public int compare(Object o, Object o1) {
        // Arguments that are not ChangeEntry2 cause a ClassCastException.
        return compareEntries((ChangeEntry2) o, (ChangeEntry2) o1);
    }
}
