/*
 * Node of a hash map's bucket chain that holds the hash, the key in its stored (masked) form, the
 * value and the next node. Map code reads and relinks nodes through the static accessors, while
 * the Map.Entry methods give callers the unmasked key.
 */
package talvatra;

import java.util.Map;

class ChainedMapEntry implements Map.Entry
{
    private final int hash;
    private final Object key;
    private ChainedMapEntry next;
    private Object value;

    private ChainedMapEntry(int i, Object obj, Object nextTag, ChainedMapEntry value) {
        hash = i;
        key = obj;
        this.value = nextTag;
        next = value;
    }

    public Object getKey() {
        // The key is kept masked, and MapFactory.unmask turns it back into the caller's key.
        return MapFactory.unmask(key);
    }

    public Object getValue() {
        return value;
    }

    public Object setValue(Object obj) {
        Object value1 = value;
        value = obj;

        return value1;
    }

    public String toString() {
        return (new StringBuffer()).append(getKey()).append("=").append(value).toString();
    }

    static ChainedMapEntry getNext(ChainedMapEntry value) {
        return value.next;
    }

    static int getHash(ChainedMapEntry value) {
        return value.hash;
    }

    static Object getRawKey(ChainedMapEntry value) {
        return value.key;
    }

    static Object getRawValue(ChainedMapEntry value) {
        return value.value;
    }

    /**
     * Unlike setValue, this returns the new value, not the old one.
     */
    static Object setRawValue(ChainedMapEntry targetValue, Object sourceValue) {
        targetValue.value = sourceValue;
        return sourceValue;
    }

    /**
     * The marker argument is ignored; only this non-private constructor is reachable from other
     * classes.
     */
    ChainedMapEntry(int i, Object obj, Object nextTag, ChainedMapEntry value, Marker4 marker) {
        this(i, obj, nextTag, value);
    }

    static ChainedMapEntry setNext(ChainedMapEntry value, ChainedMapEntry value1) {
        value.next = value1;
        return value1;
    }
}
