/*
 * Fail-fast iterator over a CustomHashSet's chained bucket table, walking buckets from the highest
 * index downward and following each chain. The constructor finds the last non-empty bucket.
 * advance returns the pending entry and looks ahead to the next one. remove deletes the last
 * returned key through the owner. Every call compares the owner's modification count with the one
 * recorded here.
 */
package talvatra;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class HashIterator implements Iterator {

    public boolean hasNext() {
        return nextEntry != null;
    }

    protected ChainedMapEntry advance() {
        if (CustomHashSet.getModCount(HashIterator.this.owner) != expectedModCount) {
            throw new ConcurrentModificationException();
        } else {
            ChainedMapEntry entry = nextEntry;
            if (entry == null) {
                throw new NoSuchElementException();
            }
            // The next chain link is used first. When the chain ends, lower buckets are scanned:
            // from index 5 with table[4] empty and table[3] filled, the walk ends with e =
            // table[3] and index 3. When e is still null with i at 0, iteration is over.
            ChainedMapEntry e = ChainedMapEntry.getNext(entry);
            int i;
            for (i = index; e == null && i > 0; e = CustomHashSet.getTable(owner)[i]) {
                i--;
            }

            nextEntry = e;
            index = i;
            // The returned entry is remembered so that remove can act on it once.
            lastReturned = entry;

            return entry;
        }
    }

    public void remove() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        }

        if (CustomHashSet.getModCount(owner) != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }

        Object key = ChainedMapEntry.getRawKey(this.lastReturned);
        // Clearing lastReturned means a second remove without another advance throws
        // IllegalStateException.
        this.lastReturned = null;
        CustomHashSet.removeKey(this.owner, key);
        // The iterator's own removal changes the count, so it resynchronises here to avoid
        // tripping the fail-fast check on the next call.
        this.expectedModCount = CustomHashSet.getModCount(owner);
    }

    private ChainedMapEntry nextEntry;

    private int expectedModCount;

    private int index;

    private ChainedMapEntry lastReturned;

    final CustomHashSet owner;

    HashIterator(CustomHashSet obsoleteHashTable, Stub accessToken) {
        this(obsoleteHashTable);
    }

    private HashIterator(CustomHashSet found) {
        owner = found;
        expectedModCount = CustomHashSet.getModCount(owner);
        int i = CustomHashSet.getTable(owner).length;
        ChainedMapEntry hashtableentry = null;
        // For an empty set, nextEntry stays null and hasNext is false at once. Otherwise the
        // post-decrement scans from the last slot downward until it finds a filled bucket.
        if (CustomHashSet.getSize(owner) != 0) {
            do {
                if (i-- <= 0) {
                    break;
                }

                hashtableentry = CustomHashSet.getTable(owner)[i];
            } while (hashtableentry == null);
        }

        nextEntry = hashtableentry;
        index = i;
    }
}
