package talvatra;

/**
 * A non-null key paired with a value reference that may be null.
 */
final class ObjectPair {

    private final Object key;
    private final ValueReference value;

    public ObjectPair(Object key, ValueReference value) {
        Guard.requireNonNull(key);

        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public ValueReference getValue() {
        return value;
    }

}
