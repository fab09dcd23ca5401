/*
 * Node of a chained hash bucket that keeps the hash and the key as stored, plus a value and next
 * link that package code can change. getKey and toString pass the stored key through
 * MapFactory.unmask, while getRawKey returns it unchanged. toString prints key=value.
 */
package talvatra;

class HashEntry {
    private final int hash;
    private final Object rawKey;
    private Object value;
    private HashEntry next;

    HashEntry(int hash, Object rawKey, Object value, HashEntry next) {
        this.hash = hash;
        this.rawKey = rawKey;
        this.value = value;
        this.next = next;
    }

    public Object getKey() {
        return MapFactory.unmask(rawKey);
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        return new StringBuffer()
            .append(getKey())
            .append("=")
            .append(getValue())
            .toString();
    }

    int getHash() {
        return hash;
    }

    Object getRawKey() {
        return rawKey;
    }

    HashEntry getNext() {
        return next;
    }

    void setValue(Object value) {
        this.value = value;
    }

    void setNext(HashEntry next) {
        this.next = next;
    }

}
