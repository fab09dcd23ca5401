/*
 * Live key-set view of a MapFactory. Lookups, removals and clear go straight to the map, so
 * changes show through in both directions. Size and remove are delegated to static MapFactory
 * helpers.
 */
package talvatra;

import java.util.AbstractSet;
import java.util.Iterator;

class MapKeySet extends AbstractSet
{
  final MapFactory map;

  private MapKeySet(MapFactory map)
  {
    this.map = map;
  }

  public Iterator iterator()
  {
    return new KeyIterator(map, null);
  }

  public int size()
  {
    return MapFactory.size(map);
  }

  public boolean contains(Object k)
  {
    return map.containsKey(k);
  }

  public boolean remove(Object k)
  {
    // A removal counts as successful only when the map returns a non-null previous value for the
    // key.
    return MapFactory.remove(map, k) != null;
  }

  public void clear()
  {
    map.clear();
  }

  /**
   * The marker argument is not read; this package-visible constructor only delegates to the
   * private one.
   */
  MapKeySet(MapFactory map, EmptyMarker2 marker)
  {
    this(map);
  }
}
