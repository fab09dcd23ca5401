package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * What the branch/tag log scan has seen of removals while walking the log from the newest revision
 * back: for each removed path the oldest removal seen so far, which is the first removal after the
 * revisions still to come. Seeing a path added drops the removals of it and below, since those
 * belong to a later incarnation.
 */
final class RemovalState {
    private final Map removals = new HashMap();

    /**
     * The path was added or copied in the given revision.
     */
    public void markAdded(Handler3 path, long revision) {
        for (Iterator i = removals.keySet().iterator(); i.hasNext();) {
            if (path.isAncestorOf((Handler3) i.next())) {
                i.remove();
            }
        }
    }

    /**
     * The path was removed in the given revision.
     */
    public void markModified(Handler3 path, long revision) {
        removals.put(path, new Long(revision));
    }

    /**
     * The first removal of the path or of one of its parents after the revision being scanned, or
     * null.
     */
    public Long getRemovedAt(Handler3 path) {
        Long result = null;
        for (Iterator i = removals.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            Long removed = (Long) entry.getValue();
            if (((Handler3) entry.getKey()).isAncestorOf(path) && (result == null || removed.longValue() < result.longValue())) {
                result = removed;
            }
        }
        return result;
    }
}
