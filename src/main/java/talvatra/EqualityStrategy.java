package talvatra;

/**
 * An {@link EqualityStrategy} defines how to determine whether two objects
 * are to be considered equal.
 *
 */
public interface EqualityStrategy {
  /**
   * Shared instances; IDENTITY uses the class IdentityComparator, NULL_SAFE uses
   * NullSafeEqualsComparator.
   */
  EqualityStrategy IDENTITY = new IdentityComparator();
  EqualityStrategy NULL_SAFE = new NullSafeEqualsComparator();

  /**
   * Determines whether two objects are to be considered equal.
   *
   * @param o1 object 1 to compare
   * @param o2 object 2 to compare
   * @return <code>true</code> if the objects are to be considered
   * equal, <code>false</code> otherwise
   */
  boolean isEqual(Object o1, Object o2);
}
