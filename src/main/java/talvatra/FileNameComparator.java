package talvatra;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name; a file-system root, which has an empty name, by its absolute path.
 */
final class FileNameComparator implements Comparator {
    final FileTree owner;

    FileNameComparator(FileTree owner) {
        this.owner = owner;
    }

    public int compare(Object o1, Object o2) {
        return NameNormalizer.compare(nameOf((File) o1), nameOf((File) o2));
    }

    private static String nameOf(File file) {
        return file.getName().length() > 0 ? file.getName() : file.getAbsolutePath();
    }
}
