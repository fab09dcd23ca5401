package talvatra;

/**
 * A strategy implementation for reference comparison.
 */
final class IdentityComparator implements EqualityStrategy {

  /**
   * Only the same reference is equal, even when equals() would say otherwise.
   */
  public boolean isEqual(Object object1, Object object2) {
    return object1 == object2;
  }
}
