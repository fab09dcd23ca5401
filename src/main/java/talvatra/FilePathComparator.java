/*
 * Orders FilePath items by directory flag, then by name ignoring case, then, unless both paths
 * under the base directory are the same file, by name with case.
 */
package talvatra;

import java.io.File;
import java.util.Comparator;

/**
 * Ordering of file items.
 */
class FilePathComparator
        implements Comparator {
    final File file;
    final WorkingCopyFiles owner;

    FilePathComparator(WorkingCopyFiles owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public int compareItems(FilePath item1, FilePath item2) {
        // In Boolean's natural order false precedes true, so files sort ahead of directories.
        Comparable compare1 = Boolean.valueOf(item1.isDirectory());
        Comparable compare2 = Boolean.valueOf(item2.isDirectory());
        int result = CompareUtils.compareNullSafe(compare1, compare2);
        if (result != 0) {
            return result;
        }
        result = CompareUtils.compareNullSafe((Comparable) item1.getName().toLowerCase(), (Comparable) item2.getName().toLowerCase());
        if (result != 0) {
            return result;
        }

        // Reached only for names equal ignoring case, e.g. "Readme" and "README": distinct files
        // are then split by the case-sensitive name, the same file counts as equal.
        boolean sameFile = FileUtils.sameFile(new File(file, item1.getPath()), new File(file, item2.getPath()));

        if (!sameFile) {
            return CompareUtils.compareNullSafe((Comparable) item1.getName(), (Comparable) item2.getName());
        } else {
            return 0;
        }
    }

    public int compare(Object obj1, Object obj2) {
        return compareItems((FilePath) obj1, (FilePath) obj2);
    }
}
