/*
 * Holds a path scope and a marker together; both pass through Guard.requireNonNull when stored and
 * cannot be replaced.
 */
package talvatra;

final class ResourcePair {
  private final PathScope primary;
  private final Marker secondary;

  public ResourcePair(PathScope scope, Marker marker) {
    this.primary = Guard.requireNonNull(scope);
    this.secondary = Guard.requireNonNull(marker);
  }

  public PathScope getPrimary() {
    return this.primary;
  }

  public Marker getSecondary() {
    return this.secondary;
  }

}
