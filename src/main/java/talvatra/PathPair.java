/*
 * Immutable key/value pair whose equality checks both parts null-safely and whose hash uses only
 * the key.
 */
package talvatra;

public final class PathPair {
    private final PathScope key;
    private final Marker value;

    public PathPair(PathScope key, Marker value) {
        this.key = key;
        this.value = value;
    }

    public boolean equals(Object other) {
        if (!(other instanceof PathPair)) {
            return false;
        }

        PathPair otherPair = (PathPair) other;
        return CompareUtils.equalsNullSafe(otherPair.key, this.key) && CompareUtils.equalsNullSafe(otherPair.value, this.value);
    }

    /**
     * Equal pairs have equal keys, so hashing only the key stays consistent with equals; pairs
     * that differ only in value share a hash.
     */
    public int hashCode() {
        return key.hashCode();
    }

    public PathScope getKey() {
        return key;
    }

    public Marker getValue() {
        return value;
    }

}
