package talvatra;

/**
 * Represents a (name/value) pair without restrictions on the value.
 *
 */
public interface NamedValue {
  /**
   * The value may be of any type.
   */
  String getName();

  Object getValue();
}
