/*
 * Orders Handler3 URLs by String.compareTo on their decoded form, so the order is lexicographic
 * and case-sensitive; other types fail the cast.
 */
package talvatra;

import java.util.Comparator;

public final class UrlComparator implements Comparator {
    public int compareUrls(Handler3 first, Handler3 second) {
        return first.getDecodedUrl().compareTo(second.getDecodedUrl());
    }

    public int compare(Object first, Object second) {
        return compareUrls((Handler3) first, (Handler3) second);
    }
}
