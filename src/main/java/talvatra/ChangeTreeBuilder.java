/*
 * Turns log entries into ResourceEntry nodes in revision order and recurses into each entry's
 * children. Two URLs, the base and the first, are walked forward through each entry's copy
 * mapping. Each top-level entry is therefore paired with the URLs that were valid just before that
 * entry's own mapping applied. Nested children get null URLs.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class ChangeTreeBuilder {

    /**
     * Builds one ResourceEntry per log entry, sorted with LogEntryRevisionComparator(true). The base and
     * first URLs are moved through each entry's copy mapping before the next entry.
     */
    public static List buildTree(List list, RepositoryLocation location) {
        return buildTreeRecursive(list, location, false);
    }

    /**
     * zombies is true only for nested child lists; their entries get null URLs. Each recursion
     * restarts from the location's own base and first URLs.
     */
    private static List buildTreeRecursive(List list, RepositoryLocation location, boolean zombies) {
        // The input is sorted as a copy, so the caller's list keeps its order.
        List sorted = new ArrayList(list);
        Collections.sort(sorted, new LogEntryRevisionComparator(true));
        List result = new ArrayList();

        Handler3 baseUrl = location.getBase().getLocation();
        Handler3 firstUrl = location.getFirst();
        for (Iterator iterator = sorted.iterator(); iterator.hasNext();) {
            LogEntryData logEntry = (LogEntryData) iterator.next();
            List changes = logEntry.getChanges();
            CopyPathMapper mapper = new CopyPathMapper(logEntry);
            // nextUrl is resolved before the entry is recorded, so the entry keeps the pre-mapping
            // base URL. A null result leaves baseUrl unchanged for the next entry.
            RevisionItem baseItem = mapper.resolve(baseUrl);
            final Handler3 nextUrl;
            if (baseItem != null)
                nextUrl = baseItem.getPath();
            else
                nextUrl = null;

            boolean matched = false;
            for (Iterator iterator2 = changes.iterator(); iterator2.hasNext();) {
                RevisionRange4 change = (RevisionRange4) iterator2.next();
                // matched becomes true as soon as one change's start revision lies under the
                // current base URL; the loop stops at that first hit.
                if (baseUrl.isAncestorOf(change.getStartRevision())) {
                    matched = true;
                    break;
                }
            }

            List childEntries = buildTreeRecursive(logEntry.getChildren(), location, true);
            result.add(new ResourceEntry(zombies ? null : baseUrl, zombies ? null : firstUrl, logEntry, matched, childEntries));

            if (nextUrl != null) baseUrl = nextUrl;
            // The first URL advances the same way as the base URL, after the entry is stored; a
            // null resolve keeps the old value.
            RevisionItem secondItem = mapper.resolve(firstUrl);
            if (secondItem != null)
                firstUrl = secondItem.getPath();
        }

        return result;
    }
}
