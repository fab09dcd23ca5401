package talvatra;

/**
 * An ObjectFilter is a filter which checks if an object should be accepted or not.
 */
public interface ObjectFilter {

  /**
   * Checks whether an object is accepted by this filter.
   *
   * @param object the object to be checked
   * @return true if the object is accepted, false otherwise.
   */
  boolean accepts(Object object);

}
