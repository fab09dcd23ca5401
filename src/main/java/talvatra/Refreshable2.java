/*
 * Single-method callback for objects that can be asked to refresh themselves.
 */
package talvatra;

public interface Refreshable2 {

  void refresh();
}
