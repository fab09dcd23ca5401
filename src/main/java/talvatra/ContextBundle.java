/*
 * Holds a StringFormatter target and a Location, both required non-null, with a list of items that
 * may be null and is stored as given.
 */
package talvatra;

import java.util.List;

final class ContextBundle {

  private final Location location;
  private final List items;
  private final StringFormatter target;

  public ContextBundle(StringFormatter provider, Location location, List items) {
    Guard.requireNonNull(provider);
    Guard.requireNonNull(location);
    this.target = provider;
    this.location = location;
    this.items = items;
  }

  public StringFormatter getTarget() {
    return this.target;
  }

  public Location getLocation() {
    return this.location;
  }

  public List getItems() {
    return this.items;
  }
}
