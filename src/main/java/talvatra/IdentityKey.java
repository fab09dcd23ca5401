/*
 * Map key that wraps an object and compares by reference instead of equals, hashing with
 * System.identityHashCode, so two distinct but equal objects stay separate keys. Keys are made
 * through the package constructor that takes an EmptyMarker2, and unwrap returns the wrapped
 * object.
 */
package talvatra;

final class IdentityKey {
    private final Object value;
    private final int identityHash;

    private IdentityKey(Object value) {
        this.value = value;
        this.identityHash = System.identityHashCode(value);
    }

    private Object getValue() {
        return this.value;
    }

    public int hashCode() {
        return this.identityHash;
    }

    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return this.value == ((IdentityKey) obj).value;
    }

    IdentityKey(Object obj, EmptyMarker2 access) {
        this(obj);
    }

    static Object unwrap(IdentityKey identityKey) {
        return identityKey.getValue();
    }
}
