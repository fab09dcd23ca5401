/*
 * Keeps size specs in insertion order and caches one flat collection of all their components until
 * invalidate clears it.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * List of column or row specs with a cached flattened view of their components.
 */
public final class FlatItemList {
  private final Collection items = new ArrayList(4);
  private transient Collection flatCache;


  /**
   * Builds the cache on the first call after creation or after invalidate, appending each spec's
   * components in insertion order; later calls return that same collection.
   */
  Collection flatten() {
    if (flatCache == null) {
      flatCache = new ArrayList();

      for (Iterator iterator = items.iterator(); iterator.hasNext();) {
        SizeSpec spec = (SizeSpec)iterator.next();

        flatCache.addAll(spec.getComponents());
      }
    }

    return flatCache;
  }

  /**
   * Does not clear the cache, so invalidate has to be called after adding before flatten will
   * include the new spec.
   */
  void add(SizeSpec spec) {
    if (spec == null)
      throw new NullPointerException("columnOrRow must not be null");

    items.add(spec);
  }

  void invalidate() {
    flatCache = null;
  }

}
