package talvatra;

/**
 * A strategy implementation for equality comparison like done in some Collections using equals()
 * but treats two null values as equal.
 */
final class NullSafeEqualsComparator implements EqualityStrategy {

  /**
   * Two nulls count as equal; the rest follows CompareUtils.equalsNullSafe.
   */
  public boolean isEqual(Object object1, Object object2) {
    return CompareUtils.equalsNullSafe(object1, object2);
  }
}
