/*
 * Declares a single no-argument refresh callback.
 */
package talvatra;

public interface Refreshable9 {

  void refresh();

}
