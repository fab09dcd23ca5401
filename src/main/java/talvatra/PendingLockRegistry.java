/*
 * Records path and revision pairs as RevisionItem entries. findLock returns the revision of an
 * entry whose path is an ancestor of the queried path, or null. removeLocks drops each entry lying
 * under the given path.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class PendingLockRegistry {

    private final Set entries = new HashSet();

    public PendingLockRegistry() {
    }

    public Long findLock(Handler3 v, long ourRevision) {
        // When several entries match, which one is returned depends on HashSet order.
        for (final Iterator i = entries.iterator(); i.hasNext();) {
            final RevisionItem locks = (RevisionItem) i.next();
            if (locks.getPath().isAncestorOf(v)) {
                Guard.checkCondition(locks.getRevision() >= ourRevision);
                return new Long(locks.getRevision());
            }
        }

        return null;
    }

    public void addLock(Handler3 v, long revision) {
        entries.add(new RevisionItem(v, revision));
    }

    public void removeLocks(Handler3 v, long ourRevision) {
        // Iterates over a copy, so entries can be removed inside the loop without a
        // ConcurrentModificationException.
        for (final Iterator i = new HashSet(entries).iterator(); i.hasNext();) {
            final RevisionItem lock = (RevisionItem) i.next();
            if (v.isAncestorOf(lock.getPath())) {
                Guard.checkCondition(ourRevision <= lock.getRevision());
                entries.remove(lock);
            }
        }
    }

}
