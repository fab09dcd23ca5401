/*
 * Iterable, on the retrotranslator Iterable_ type, that yields a collection through a filter.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;

import net.sf.retrotranslator.runtime.java.lang.Iterable_;

public final class FilteredIterable implements Iterable_ {
  private final Collection items;
  private final DoubleValueListener filter;

  public FilteredIterable(Collection items, DoubleValueListener filter) {
    this.items = Guard.requireNonNull(items);
    this.filter = Guard.requireNonNull(filter);
  }

  /**
   * Each call builds a new ProgressIterator over the same collection and filter, so every walk
   * starts over.
   */
  public Iterator iterator() {
    return new ProgressIterator(this.items, this.filter);
  }
}
