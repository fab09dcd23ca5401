/*
 * Maps repository paths from one log entry to the URL and revision they correspond to, and infers
 * mappings for paths below a mapped ancestor. The constructor seeds the map from the entry's
 * changes, skipping changes without an end URL. resolve answers lookups and also memoizes every
 * path it walks, including misses stored as null. mapUrl and getRevisionFor are thin views over
 * resolve.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CopyPathMapper {
    /**
     * Grows during lookups; a key present with a null value means the path is known to have no
     * mapping.
     */
    private final Map resolvedMappings = new HashMap();
    private final Handler3 rootUrl;

    public CopyPathMapper(LogEntryData info) {
        this.rootUrl = info.getRoot();
        for (Iterator iterator = info.getChanges().iterator(); iterator.hasNext();) {
            RevisionRange4 mapping = (RevisionRange4) iterator.next();
            Handler3 url = mapping.getEndRevision();
            if (url == null) {
                continue;
            }

            RevisionItem resolved = new RevisionItem(url, mapping.getEndNumber());
            resolvedMappings.put(mapping.getStartRevision().getRepoPath(), resolved);
        }
    }

    public Handler3 mapUrl(Handler3 url) {
        RevisionItem entry = resolve(url);
        return (entry != null) ? entry.getPath() : null;
    }

    /**
     * Returns -1 when no mapping applies to the URL or any of its ancestors.
     */
    public long getRevisionFor(Handler3 url) {
        RevisionItem entry = resolve(url);
        return (entry != null) ? entry.getRevision() : -1;
    }

    /**
     * Example: with /a mapped to (U, 5), resolving /a/b/c walks /a/b/c and /a/b before finding /a,
     * then stores U/b/c and U/b, both at revision 5. The URL must lie under the entry's root, or
     * checkCondition fails.
     */
    public RevisionItem resolve(Handler3 url) {
        Guard.checkCondition(rootUrl.covers(url));

        List missingMappings = new ArrayList();
        RepositoryPath commonKey = null;
        RevisionItem commonEntry = null;

        for (RepositoryPath ancestorKey = url.getRepoPath(); ancestorKey != null; ancestorKey = ancestorKey.getParent()) {
            if (resolvedMappings.containsKey(ancestorKey)) {
                commonKey = ancestorKey;
                commonEntry = (RevisionItem) resolvedMappings.get(ancestorKey);
                break;
            }

            missingMappings.add(ancestorKey);
        }

        // An exact hit returns immediately, including a cached null, without touching the walked
        // paths.
        if (url.getRepoPath().equals(commonKey)) {
            return commonEntry;
        }

        // No mapped ancestor, or only a cached null: every walked path is recorded as null so the
        // next lookup for it stops at once.
        if (commonKey == null || commonEntry == null) {
            for (Iterator iterator = missingMappings.iterator(); iterator.hasNext();) {
                RepositoryPath path = (RepositoryPath) iterator.next();
                resolvedMappings.put(path, null);
            }

            return null;
        }

        // Each walked path is rebuilt under the ancestor's URL using its path relative to that
        // ancestor, and it keeps the ancestor's revision.
        for (Iterator iterator = missingMappings.iterator(); iterator.hasNext();) {
            RepositoryPath groupKey = (RepositoryPath) iterator.next();

            RepositoryPath relativeKey = groupKey.relativeTo(commonKey);
            Handler3 relativeUrl = commonEntry.getPath().child(relativeKey);
            long relativeRevision = commonEntry.getRevision();
            RevisionItem relativeEntry = new RevisionItem(relativeUrl, relativeRevision);

            resolvedMappings.put(groupKey, relativeEntry);
        }

        RevisionItem entry = (RevisionItem) resolvedMappings.get(url.getRepoPath());
        Guard.checkCondition(entry != null);

        return entry;
    }

}
