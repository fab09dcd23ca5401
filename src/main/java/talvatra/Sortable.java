/*
 * Ordering contract whose matches method defaults to the boolean result of compareTo.
 */
package talvatra;

public interface Sortable {
  public int getOrder();

  public boolean compareTo(Sortable sortable);

  default boolean matches(Sortable sortable) {
    return compareTo(sortable);
  }
}
