/*
 * Static helpers for repository paths and change entries: ancestor chains, segment lists, common
 * ancestors, filtering by a base path, and mapping a local file under a root to a repository path.
 * Many public methods are aliases; for example, the display-string family all forward to
 * toPathString. Ancestor chains are built downward from RepositoryPath.ROOT one segment at a time.
 * A common ancestor is found by walking up the parents of the shorter entry.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PathUtils {

    /**
     * The path is appended after its ancestors, so the list starts at the root and ends with the
     * path itself.
     */
    public static List withAncestors(RepositoryPath path) {
        List ancestors = ancestorPathsOf(path);
        ancestors.add(path);
        return ancestors;
    }

    public static List withAncestors(ChangeEntry2 entry) {
        List ancestors = new ArrayList(ancestorPathsOf(entry));
        ancestors.add(entry);
        return ancestors;
    }

    /**
     * Repeatedly records the name of the first segment and continues with the path relative to
     * that segment, stopping when getFirstSegment returns null.
     */
    public static List segmentsOf(RepositoryPath path) {
        List segments = new ArrayList();
        RepositoryPath remaining = path;
        while (remaining.getFirstSegment() != null) {
            segments.add(remaining.getFirstSegment().getName());
            remaining = remaining.relativeTo(remaining.getFirstSegment());
        }

        return segments;
    }

    public static List segments(RepositoryPath path) {
        return segmentsOf(path);
    }

    /**
     * Folds the list pair by pair. A RepositoryPath counts as itself and any other entry counts as
     * its parent. The first path seeds the result, and each later path narrows it. An empty list
     * returns null.
     */
    @SuppressWarnings("unchecked")
    public static RepositoryPath commonAncestor(List entries) {
        RepositoryPath result = null;
        for (Iterator it = entries.iterator(); it.hasNext();) {
            ChangeEntry2 entry = (ChangeEntry2) it.next();

            RepositoryPath path;
            if (entry instanceof RepositoryPath) {
                path = (RepositoryPath) entry;
            } else {
                path = entry.getParent();
            }

            if (result == null) {
                result = path;
            } else {
                result = (RepositoryPath) commonAncestor(result, path);
            }
        }

        return result;
    }

    /**
     * Every display alias below ends here, turning the entry's path string into a display path.
     */
    public static String toPathString(ChangeEntry2 entry) {
        return toDisplayPath(entry.getPath());
    }

    public static String toDisplayString(ChangeEntry2 entry) {
        return toPathString(entry);
    }

    public static String toDisplayPath(ChangeEntry2 entry) {
        return toPathString(entry);
    }

    public static String toText(ChangeEntry2 entry) {
        return toPathString(entry);
    }

    public static String displayName(ChangeEntry2 entry) {
        return toPathString(entry);
    }

    public static String format(ChangeEntry2 entry) {
        return toPathString(entry);
    }

    public static String getName(ChangeEntry2 path) {
        return path.getName();
    }

    public static String getDisplayPath(ChangeEntry2 entry) {
        return toPathString(entry);
    }

    /**
     * Drops one leading slash and shows an empty result as ".". For example, "/" gives ".", "/a/b"
     * gives "a/b", and "a" stays "a".
     */
    public static String toDisplayPath(String entry) {
        if (entry.startsWith("/")) {
            entry = entry.substring(1);
        }

        if (entry.length() == 0) {
            return ".";
        }
        return entry;
    }

    public static String normalize(String entry) {
        return toDisplayPath(entry);
    }

    /**
     * The entry with the longer path string is treated as the possible descendant. The shorter
     * entry is replaced by its parent until resolveEntry of the longer one against it is non-null,
     * and that entry is returned. When the lengths are equal, the second argument counts as the
     * longer one.
     */
    public static ChangeEntry2 commonAncestor(ChangeEntry2 firstEntry, ChangeEntry2 secondEntry) {
        ChangeEntry2 longer = firstEntry.getPath().length() > secondEntry.getPath().length() ? firstEntry
                : secondEntry;

        ChangeEntry2 shorter = firstEntry.getPath().length() > secondEntry.getPath().length() ? secondEntry
                : firstEntry;

        while (resolveEntry(longer, shorter) == null) {
            shorter = shorter.getParent();
        }

        return shorter;
    }

    public static Set filterUnder(RepositoryPath base, Collection entries) {
        return entriesRelativeTo(base, entries);
    }

    /**
     * Keeps the entries for which relativeTo with the base path is non-null, calling it on the
     * entry's own type; any entry that is not a RepositoryPath is cast to FilePath. The result is
     * a HashSet, so order is lost and equal entries merge.
     */
    @SuppressWarnings("unchecked")
    public static Set entriesRelativeTo(RepositoryPath base, Collection entries) {
        Set result = new HashSet();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            ChangeEntry2 entry = (ChangeEntry2) it.next();

            if (entry instanceof RepositoryPath) {
                if (((RepositoryPath) entry).relativeTo(base) != null) {
                    result.add(entry);
                }
            } else {
                if (((FilePath) entry).relativeTo(base) != null) {
                    result.add(entry);
                }
            }
        }

        return result;
    }

    /**
     * Collects the raw getPath string of each entry, without the trimming that toDisplayPath
     * applies.
     */
    @SuppressWarnings("unchecked")
    public static List toPathStrings(List entries) {
        List strings = new ArrayList();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            ChangeEntry2 entry = (ChangeEntry2) it.next();
            strings.add(entry.getPath());
        }

        return strings;
    }

    public static List toStrings(List entries) {
        return toPathStrings(entries);
    }

    @SuppressWarnings("unchecked")
    public static List toRepositoryPaths(List segments) {
        List result = new ArrayList();
        for (Iterator it = segments.iterator(); it.hasNext();) {
            String string = (String) it.next();
            result.add(RepositoryPath.fromString(string));
        }

        return result;
    }

    /**
     * Both files are normalized first. The file must start with the root, and the next character
     * must be a slash, so root /a does not claim /ab. For example, root /a and file /a/b/c pass
     * "/b/c" to fromString, while /ab leaves "b" and returns null.
     */
    public static RepositoryPath relativePath(File root, File file) {
        String rootString = normalizedPath(root);
        String fileString = normalizedPath(file);
        if (!fileString.startsWith(rootString)) {
            return null;
        }

        String resultString = fileString.substring(rootString.length());
        if (resultString.length() > 0 && resultString.charAt(0) != '/') {
            return null;
        }

        return RepositoryPath.fromString(resultString);
    }

    public static RepositoryPath findRelativePath(File root, File file) {
        return relativePath(root, file);
    }

    /**
     * Resolves base against the path of the entry, using FilePath's relativeTo when base is a
     * FilePath and RepositoryPath's otherwise; commonAncestor keeps looping while this returns
     * null.
     */
    public static ChangeEntry2 resolveEntry(ChangeEntry2 base, ChangeEntry2 entry) {
        if (base instanceof FilePath) {
            return ((FilePath) base).relativeTo(RepositoryPath.fromString(entry.getPath()));
        }
        return ((RepositoryPath) base).relativeTo(RepositoryPath.fromString(entry.getPath()));
    }

    /**
     * Returns an empty list for an entry without a parent. Otherwise the list holds ROOT and then
     * each deeper prefix of the parent; for example, a parent a/b gives ROOT, a, a/b.
     */
    static List ancestorPathsOf(ChangeEntry2 entry) {
        List ancestors = new ArrayList();

        RepositoryPath remaining = entry.getParent();
        if (remaining != null) {
            ancestors.add(RepositoryPath.ROOT);

            RepositoryPath path = RepositoryPath.ROOT;
            while (!remaining.isRoot()) {
                path = RepositoryPath.resolve(path, remaining.getFirstSegment().getName());
                ancestors.add(path);

                remaining = remaining.relativeTo(remaining.getFirstSegment());
            }
        }

        return ancestors;
    }

    private static String normalizedPath(File path) {
        File withRealCase = new File(path.getAbsolutePath());

        File withFakeCase = new File(path.getAbsolutePath().toLowerCase());

        // use the lower-case form when the file system treats both as equal
        File file = withFakeCase.equals(withRealCase) ? withFakeCase : withRealCase;

        String resultString = file.getAbsolutePath();

        // Backslashes become slashes, so the prefix test in relativePath compares paths with a
        // single separator.
        resultString = resultString.replace('\\', '/');

        // Only one trailing slash is removed, so a drive root such as "C:/" becomes "C:" and the
        // remainder of any file under it still starts with a slash.
        if (resultString.endsWith("/")) {
            resultString = resultString.substring(0, resultString.length() - 1);
        }

        return resultString;
    }
}
