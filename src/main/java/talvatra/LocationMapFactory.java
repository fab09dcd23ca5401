/*
 * Result provider that returns a new LocationMap handler on every provide call.
 */
package talvatra;

final class LocationMapFactory implements ResultProvider {
  public Handler2 provide() {
    return new LocationMap();
  }
}
