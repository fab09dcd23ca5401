package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Components by key, with the look-up of a component's key.
 */
final class ComponentMap {
  private final Map components = new HashMap();

  public Object get(Object key) {
    return components.get(key);
  }

  public void put(Object key, Object component) {
    components.put(key, component);
  }

  /**
   * Returns the key the component was put under, or null.
   */
  public Object keyOf(Object component) {
    for (Iterator it = components.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      if (entry.getValue() == component) {
        return entry.getKey();
      }
    }
    return null;
  }
}
