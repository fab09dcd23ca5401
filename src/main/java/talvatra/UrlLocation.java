/*
 * Immutable pair of a URL and a Point location, both kept as given to the constructor.
 */
package talvatra;

import java.awt.Point;
import java.net.URL;

final class UrlLocation {
  private final URL url;
  private final Point location;

  public UrlLocation(Point location, URL url) {
    this.location = location;
    this.url = url;
  }

  public URL getUrl() {
    return this.url;
  }

  public Point getLocation() {
    return this.location;
  }
}
