package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The log items last fetched for each location, shared by all revision selection dialogs: a dialog
 * shows the cached items of its location at once and fills the cache while it fetches.
 */
public final class LocationItemCache {
  private static final LocationItemCache INSTANCE = new LocationItemCache();

  private final Map items = new HashMap();

  public static LocationItemCache instance() {
    return INSTANCE;
  }

  private LocationItemCache() {
  }

  /**
   * Returns null when nothing is cached for the location.
   */
  public synchronized List getItems(Handler3 location) {
    List list = (List) items.get(location);
    return list != null ? new ArrayList(list) : null;
  }

  public synchronized void update(Handler3 location, List locationItems) {
    Guard.requireNonNull(location);
    items.put(location, new ArrayList(locationItems));
  }
}
