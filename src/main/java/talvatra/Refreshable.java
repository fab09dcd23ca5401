/*
 * Single-method interface for objects that can be told to refresh.
 */
package talvatra;

public interface Refreshable {

  void refresh();

}
