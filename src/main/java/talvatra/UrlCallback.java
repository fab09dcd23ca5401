/*
 * Callback that receives one Handler3 value.
 */
package talvatra;

public interface UrlCallback {
  void accept(final Handler3 pair);
}
