/*
 * Static helpers that replace contents, insert into sorted lists, read or remove list ends, and
 * build sets, all acting in place on the caller's collections.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CollectionUtils {
    public static boolean replaceContents(Collection dst, Collection src) {
        // Sameness is checked before the copy as a two-way containsAll, so true means the old and
        // new contents held the same elements, ignoring order and duplicate counts.
        boolean identical = (dst.containsAll(src) && src.containsAll(dst));
        dst.clear();
        dst.addAll(src);
        return identical;
    }

    public static void insertSorted(List list, Object element, Comparator comparator) {
        int index = Collections.binarySearch(list, element, comparator);
        if (index >= 0) {
            // On a match the element goes right after the found index; for example, [1,3,5]
            // searched for 3 gives 1, and the element is inserted at 2.
            list.add(index + 1, element);
        } else {
            // A miss returns -(insertion point)-1; for example, [1,3,5] and 4 give -3, so the
            // element is inserted at index 2.
            list.add(-(index + 1), element);
        }
    }

    public static Object first(List list) {
        // These four list helpers throw IndexOutOfBoundsException on an empty list.
        return list.get(0);
    }

    public static Object last(List list) {
        return list.get(list.size() - 1);
    }

    public static Object removeFirst(List list) {
        return list.remove(0);
    }

    public static Object removeLast(List list) {
        return list.remove(list.size() - 1);
    }

    public static Set setOf(Object element, Object[] additional) {
        Set set = new HashSet();
        set.add(element);
        for (Object el : additional) {
            set.add(el);
        }
        return set;
    }
}
