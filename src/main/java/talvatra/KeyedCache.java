/*
 * Creates one IntervalTracker per RepositoryPath on first request and returns that same tracker
 * for every later request with an equal path.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

final class KeyedCache {

  private final Map cache = new HashMap();

  public KeyedCache() {
  }
  
  public IntervalTracker getOrCreate(RepositoryPath path) {
    IntervalTracker entries = 
        (IntervalTracker) cache.get(path);
    if (entries == null) {
      entries = new IntervalTracker();
      cache.put(path, entries);
    }
    return entries;
  }
  
}
