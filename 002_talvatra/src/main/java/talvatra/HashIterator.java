package talvatra;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the table buckets from the highest index down to 0, failing fast if the store is modified
 * other than through remove.
 */
abstract class HashIterator implements Iterator {

    public boolean hasNext() {
        return nextEntry != null;
    }

    protected HashEntry advance() {
        if (HashStore.getModCount(HashIterator.this.owner) != expectedModCount) {
            throw new ConcurrentModificationException();
        } else {
            HashEntry entry = nextEntry;
            if (entry == null) {
                throw new NoSuchElementException();
            }
            HashEntry e = HashEntry.getNext(entry);
            int i;
            // When the chain ends, steps down through lower buckets until a non-empty one is found
            // or index 0 is reached.
            for (i = index; e == null && i > 0; e = HashStore.getTable(owner)[i]) {
                i--;
            }

            nextEntry = e;
            index = i;
            lastReturned = entry;

            return entry;
        }
    }

    public void remove() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        }

        if (HashStore.getModCount(owner) != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }

        Object key = HashEntry.getRawKey(this.lastReturned);
        this.lastReturned = null;
        // The mod count is re-read afterward so this iterator's own removal does not trigger a
        // ConcurrentModificationException.
        HashStore.removeKey(this.owner, key);
        this.expectedModCount = HashStore.getModCount(owner);
    }

    private HashEntry nextEntry;

    private int expectedModCount;

    private int index;

    private HashEntry lastReturned;

    final HashStore owner;

    HashIterator(HashStore obsoleteHashTable, AccessToken accessToken) {
        this(obsoleteHashTable);
    }

    /**
     * Starts at the last non-empty bucket; for an empty store nextEntry stays null and hasNext is
     * false at once.
     */
    private HashIterator(HashStore found) {
        owner = found;
        expectedModCount = HashStore.getModCount(owner);
        int i = HashStore.getTable(owner).length;
        HashEntry hashtableentry = null;
        if (HashStore.getSize(owner) != 0) {
            do {
                if (i-- <= 0) {
                    break;
                }

                hashtableentry = HashStore.getTable(owner)[i];
            } while (hashtableentry == null);
        }

        nextEntry = hashtableentry;
        index = i;
    }
}
