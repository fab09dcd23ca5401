/*
 * Holds CollectionFactory entries in a map keyed by each entry's createRoot result, so at most one
 * entry per root is kept and a later add with an equal root replaces the earlier one. Iteration
 * works on a snapshot, and removal takes out only the exact instance stored. The copy constructor
 * and addAll add the values again, computing each key anew.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import net.sf.retrotranslator.runtime.java.lang.Iterable_;

/**
 * A set of {@link CollectionFactory} entries, keyed by their root.
 */
public final class KeyedEntrySet implements Iterable_ {

  private final Map entries = new HashMap();

  public KeyedEntrySet() {
  }

  public KeyedEntrySet(KeyedEntrySet clone) {
    for (Iterator i = clone.entries.values().iterator(); i.hasNext();) {
      CollectionFactory changeEntry = (CollectionFactory) i.next();
      this.add(changeEntry);
    }
  }

  public KeyedEntrySet(Collection changeEntries) {
    for (Iterator i = changeEntries.iterator(); i.hasNext();) {
      CollectionFactory changeEntry = (CollectionFactory) i.next();
      this.add(changeEntry);
    }
  }

  public Iterator iterator() {
    // The values are copied into a new set first, so adding or removing entries while iterating
    // does not disturb the iterator, and removing through the iterator is refused.
    return Collections.unmodifiableCollection(new HashSet(this.entries.values())).iterator();
  }

  public boolean isEmpty() {
    return this.entries.isEmpty();
  }

  public void add(CollectionFactory changeEntry) {
    // createRoot is called again on every add and remove, so for lookups to work it must return
    // equal keys for the same entry.
    this.entries.put(changeEntry.createRoot(), changeEntry);
  }

  public void addAll(KeyedEntrySet s) {
    for (Iterator i = s.entries.values().iterator(); i.hasNext();) {
      CollectionFactory entry = (CollectionFactory) i.next();
      this.add(entry);
    }
  }

  public void remove(CollectionFactory changeEntry) {
    // Identity check: if a and b share a root and b replaced a, remove(a) leaves b in place.
    if (this.entries.get(changeEntry.createRoot()) != changeEntry) {
      return;
    }

    this.entries.remove(changeEntry.createRoot());
  }
}
