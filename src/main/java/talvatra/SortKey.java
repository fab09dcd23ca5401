/*
 * Comparable key ordered first by a required first string, then by an optional second string, each
 * compared null-safely.
 */
package talvatra;

final class SortKey implements Comparable {
  private final String first;
  private final String second;


  public SortKey(String first, String second) {
    this.first = Guard.requireNonNull(first);
    this.second = second;
  }


  /**
   * Any argument that is not a SortKey fails the cast with a ClassCastException.
   */
  public int compareTo(Object o) {
    SortKey key = (SortKey) o;

    int result = CompareUtils.compareNullSafe(first, key.first);

    if (result != 0) {
      return result;
    }

    return CompareUtils.compareNullSafe(second, key.second);
  }


  public boolean equals(Object o) {
    if (!(o instanceof SortKey)) {
      return false;
    }

    SortKey key = (SortKey) o;

    return CompareUtils.equalsNullSafe(first, key.first) &&
      CompareUtils.equalsNullSafe(second, key.second);
  }


  /**
   * Hashes only the first string, which is never null; keys that are equal under equals share a
   * first string and therefore a hash.
   */
  public int hashCode() {
    return first.hashCode();
  }


  public String getFirst() {
    return first;
  }


  public String getSecond() {
    return second;
  }
}
