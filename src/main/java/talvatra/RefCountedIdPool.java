/*
 * Gives lines with equal NormalizedKey values a shared integer ID and counts how many lines hold
 * each ID. assignId and releaseId update the count and set the line's pool ID, -1 after release.
 * onPair feeds paired lines through attachSources, assigning the first and releasing the second.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

public final class RefCountedIdPool implements TripleCallback {

    // Maps line contents to a pair of ID, ref count.
    // ID is stored in the low dword of a long value, the
    // ref count is stored in the high dword.
    private final Map entries = new HashMap();

    /**
     * IDs are never reused: a key whose count fell to zero gets a fresh ID later, so getIdCount
     * counts every ID issued, not the live ones.
     */
    private int nextId;

    public void attachSources(final IndexedItem first, final IndexedItem second, final LineChange change) {
        if (first != null) {
            assignId(first);
        }
        if (second != null) {
            releaseId(second);
        }
    }

    public int getIdCount() {
        return nextId;
    }

    public void assignId(final PooledLine line) {
        line.setPoolId(allocateId(new NormalizedKey(line)));
    }

    public void releaseId(final PooledLine line) {
        // Releasing a line whose key has no entry fails the Guard check.
        Guard.checkCondition(releaseKey(new NormalizedKey(line)));
        line.setPoolId(-1);
    }

    /**
     * Example: a new key gets ID 0 with count 1; the same key again keeps ID 0 with count 2.
     */
    private int allocateId(final NormalizedKey key) {
        final Long idCount = (Long) entries.get(key);

        final int id;
        final int count;
        if (idCount == null) {
            id = nextId;
            count = 1;
            ++nextId;
        }
        else {
            id = unpackId(idCount.longValue());
            count = unpackCount(idCount.longValue()) + 1;
        }

        final long newData = packId(id, count);
        entries.put(key, new Long(newData));
        return id;
    }

    private boolean releaseKey(final NormalizedKey key) {
        final Long idCount = (Long) entries.get(key);
        if (idCount == null) {
            return false;
        }

        final int id = unpackId(idCount.longValue());
        final int count = unpackCount(idCount.longValue()) - 1;
        Guard.checkCondition(count >= 0);

        // A count of zero removes the entry, so a later allocation for that key starts fresh.
        if (count == 0) {
            entries.remove(key);
        }
        else {
            final long newData = packId(id, count);
            entries.put(key, new Long(newData));
        }

        return true;
    }

    /**
     * Example: id 5 and count 2 pack to (2 << 32) | 5 = 8589934597.
     */
    private long packId(final int id, final int count) {
        long data = (long) count;
        data <<= 32;
        data |= id;
        return data;
    }

    private int unpackId(final long data) {
        return (int) data;
    }

    private int unpackCount(final long data) {
        // The shift brings the high 32 bits, the count, back down.
        return (int) (data >> 32);
    }

    public void onPair(final TextBlockLine first, final TextBlockLine second, final LineChange change) {
        attachSources((IndexedItem) first, (IndexedItem) second, change);
    }
}
