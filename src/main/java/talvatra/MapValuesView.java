/*
 * Live collection of a MapFactory's values. size, contains and clear delegate to the map, so
 * clearing this view empties the map. Iteration is handed to a ConvertingIterator over the same
 * map.
 */
package talvatra;

import java.util.AbstractCollection;
import java.util.Iterator;

class MapValuesView extends AbstractCollection {
  final MapFactory map;

  private MapValuesView(MapFactory map) {
    super();
    this.map = map;
  }

  public Iterator iterator() {
    return new ConvertingIterator(map, null);
  }

  public int size() {
    return MapFactory.getSize(map);
  }

  public boolean contains(Object v) {
    return map.containsValue(v);
  }

  public void clear() {
    map.clear();
  }

  /**
   * The EmptyMarker2 argument is ignored; this constructor only makes the private one reachable
   * inside the package.
   */
  MapValuesView(MapFactory map, EmptyMarker2 marker) {
    this(map);
  }
}
