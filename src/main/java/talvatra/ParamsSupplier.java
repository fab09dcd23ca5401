package talvatra;

/**
 * Supplies an object without taking parameters.
 */
public interface ParamsSupplier {
  /**
   * The interface gives no rule on whether repeated calls return the same object.
   */
  Object get2();
}
