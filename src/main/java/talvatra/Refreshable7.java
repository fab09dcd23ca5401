/*
 * Declares a single refresh operation that takes no arguments and returns nothing.
 */
package talvatra;

public interface Refreshable7 {
  public void refresh();
}
