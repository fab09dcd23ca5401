/*
 * Immutable holder of a key and a ConflictPair. The Guard check requires a non-null key, while a
 * null value is accepted.
 */
package talvatra;

final class ObjectPair {

    private final Object key;
    private final ConflictPair value;

    public ObjectPair(Object key, ConflictPair value) {
        Guard.requireNonNull(key);

        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public ConflictPair getValue() {
        return value;
    }

}
