/*
 * A key wrapping one int index, from which its ordering, equality and hash code all derive, so
 * equal keys sort together.
 */
package talvatra;

public class IndexKey implements Comparable {

    private final int index;

    public IndexKey(int idx) {
        this.index = idx;
    }

    public int compareIndex(IndexKey k) {
        return CompareUtils.compareLong(this.index, k.index);
    }

    public int hashCode() {
        return this.index;
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof IndexKey)) {
            return false;
        }
        return this.index == ((IndexKey) obj).index;
    }

    public int compareTo(Object obj) {
        // Comparing with an object that is not an IndexKey throws ClassCastException.
        return compareIndex((IndexKey) obj);
    }
}
