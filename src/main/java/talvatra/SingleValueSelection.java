package talvatra;

/**
 * A selection that yields its single selected value, or null.
 */
public interface SingleValueSelection {
  Object getValue();
}
